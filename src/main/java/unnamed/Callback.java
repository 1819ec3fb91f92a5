package unnamed;

/**
 *   A callback run by {@link CallbackDispatcher}.
 */
public interface Callback<Z>
{
    /**
     * Called either inline by dispatch or later on the main looper thread.
     */
    public abstract void onReady();
}
