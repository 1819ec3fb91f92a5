/*
 * Creates threads named "glide-active-resources" whose tasks are wrapped in PriorityRunnable, so
 * each task runs at background priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ActiveResourcesThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "glide-active-resources");
    }
}
