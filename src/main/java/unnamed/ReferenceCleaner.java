/*
 * Loops without end, blocking on the cache's reference queue and removing each dequeued
 * reference's key from the cache map while holding the cache's lock.
 */
package unnamed;

public final class ReferenceCleaner implements Runnable {
  public final ReferenceCache owner;

  public ReferenceCleaner(ReferenceCache cache) {
    owner = cache;
  }

  @Override public final void run() {
    for (;;) {
      try {
        final ReferenceCache.KeyedRef zombie = (ReferenceCache.KeyedRef)owner.queue.remove();
        synchronized (owner) {
          owner.map.remove(zombie.key);
        }
      }
      catch (InterruptedException ignored) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
