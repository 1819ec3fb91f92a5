/*
 * Sets whether the device must be unlocked before a notification action runs.
 */
package unnamed;

import android.app.Notification;

public final class NotificationActionCompat {
    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean required) {
        builder.setAuthenticationRequired(required);
    }
}
