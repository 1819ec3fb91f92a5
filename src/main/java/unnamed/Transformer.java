/*
 * Joins Producer<T> and Consumer2<R> into one type and adds no members of its own.
 */
package unnamed;

public interface Transformer<T, R> extends Producer<T>, Consumer2<R>
{
    
}
