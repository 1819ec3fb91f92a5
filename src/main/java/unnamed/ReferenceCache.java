package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Values held weakly under their keys. A collected value's reference lands in queue, where a
 * ReferenceCleaner picks it up; the map is only changed while holding this cache's monitor.
 */
public final class ReferenceCache {
    public final ReferenceQueue<Object> queue;
    public final Map<Object, KeyedRef> map;

    public ReferenceCache() {
        queue = new ReferenceQueue<>();
        map = new HashMap<>();
    }

    /**
     * Weak reference that remembers the key it is stored under, so it can be found again once
     * its referent is gone.
     */
    public static final class KeyedRef extends WeakReference<Object> {
        public final Object key;

        public KeyedRef(Object key, Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
            this.key = key;
        }
    }
}
