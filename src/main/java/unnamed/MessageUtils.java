/*
 * Marks a Message asynchronous so looper sync barriers don't hold it.
 */
package unnamed;

import android.os.Message;

public final class MessageUtils {
    public static void setMessageAsync(final Message msg) {
        msg.setAsynchronous(true);
    }
}
