/*
 * Keeps a weakly held set of StateCallbacks and passes three lifecycle events to its members:
 * onStart calls onPrepare, onStop calls onActivate, and onDestroy calls onRelease. Each loop goes
 * through CacheUtils.nonNullList of the set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleManager
{

    /**
     * Backed by a WeakHashMap, so a listener that nothing else references can leave the set
     * without being removed.
     */
    public final Set<StateCallbacks> listeners  = Collections.newSetFromMap(new WeakHashMap<>());

    public LifecycleManager()
    {
    }

    public final void onStart()
    {

        for (StateCallbacks listener : CacheUtils.nonNullList(listeners))
        {
            listener.onPrepare();
        }
    }

    public final void onDestroy()
    {
        for (StateCallbacks listener : CacheUtils.nonNullList(listeners))
        {
            listener.onRelease();
        }
    }

    public final void onStop()
    {
        for (StateCallbacks listener : CacheUtils.nonNullList(listeners))
        {
            listener.onActivate();
        }
    }
}
