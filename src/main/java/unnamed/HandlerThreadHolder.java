package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;

/**
 * Starts a background HandlerThread. handler is set on that thread once its looper exists, and
 * ready opens only after that, so a caller that awaits ready can post right away.
 */
public final class HandlerThreadHolder {
    public final CountDownLatch ready = new CountDownLatch(1);
    public volatile Handler handler;

    public HandlerThreadHolder() {
        HandlerThread thread = new HandlerThread("DispatchQueue") {
            @Override
            protected void onLooperPrepared() {
                handler = new Handler(getLooper());
                ready.countDown();
            }
        };
        thread.start();
    }
}
