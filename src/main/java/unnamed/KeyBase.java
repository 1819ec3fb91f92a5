package unnamed;

/**
 * Base for keys that carry no data: two keys are equal when they are of the same runtime class,
 * and the hash follows the class.
 */
public abstract class KeyBase<T> {
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
