/*
 * An Error subclass that carries another Throwable as its cause.
 */
package unnamed;

public final class WrappedError extends Error {
    private static final long serialVersionUID = -1070936889459514628L;

    public WrappedError(Throwable wrapped) {
        super(wrapped);
    }
}
