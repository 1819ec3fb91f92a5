package unnamed;

import android.app.PendingIntent;

/**
 * A button of a notification.
 */
public final class NotificationAction {
    public final CharSequence title;
    public final PendingIntent pendingIntent;

    public NotificationAction(CharSequence title, PendingIntent pendingIntent) {
        this.title = title;
        this.pendingIntent = pendingIntent;
    }
}
