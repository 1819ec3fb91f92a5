/*
 * A key whose equality and hash come from KeyBase, except that equals first rejects any object
 * that is not a CacheKey.
 */
package unnamed;

public final class CacheKey  extends KeyBase<CacheKey>
{
    public CacheKey()
    {
        
    }

    @Override
    public final boolean equals(Object other)
    {
        return ((other instanceof CacheKey)) ? super.equals(other) : false;
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode();
    }
}
