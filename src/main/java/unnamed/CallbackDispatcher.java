/*
 * Runs Callback objects either inline on the calling thread or later on the main looper. dispatch
 * is synchronized, and busy marks an inline run in progress. A callback that arrives during such a
 * run, or with isAboveTarget true, is wrapped in a message with what 1, which MessageHandler
 * unwraps and runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackDispatcher
{
    /**
     *   Runs the {@link Callback} carried by a message whose {@code what} is 1.
     */
    public static final class MessageHandler 
    implements Handler.Callback
    {
        
        @Override
        public final boolean handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                ((Callback<?>) msg.obj).onReady();
                return true;
            }
            // Returning false lets the Handler treat any other message in its own way.
            return false;
        }
    }


    public final Handler handler;
    public boolean busy;

    public CallbackDispatcher()
    {
        // Bound to the main looper, so posted callbacks run on the main thread whichever thread
        // called dispatch.
        this.handler = new Handler(Looper.getMainLooper(), new MessageHandler());
    }

    public final synchronized void dispatch(Callback<?> callback, boolean isAboveTarget)
    {
        // Other threads wait for the lock, so busy can only be true here when onReady calls
        // dispatch again on the same thread. That nested callback is queued instead of running
        // inside the outer one.
        if (busy || isAboveTarget)
        {
            // Run it later from the main looper instead of inline
            Message message  = handler.obtainMessage(1, callback);
            message.sendToTarget();
        }
        else
        {
            busy = true;
            callback.onReady();
            busy = false;
        }
    }
}
