package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Priority 10 is THREAD_PRIORITY_BACKGROUND; it is set on the current thread before the
        // task runs.
        Process.setThreadPriority(10);
        this.runnable.run();
    }
}
