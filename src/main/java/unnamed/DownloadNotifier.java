package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets up the channel and progress notification for one download, titled with its file name.
 */
public final class DownloadNotifier implements NotificationHost.NotificationListener {
    public final String fileName;
    public final Context context;

    public DownloadNotifier(Activity activity, String fileName) {
        this.fileName = fileName;
        this.context = activity;
    }

    @Override
    public void configureBuilder(final ChannelInfo.ChannelBuilder builder) {
        String name = ModuleResources.getString(R.string.select_download_item);
        ChannelInfo info = builder.info;
        info.name = name;
        // The channel id is fixed, so every download posts to the same channel.
        info.id = "XAuxiliary";
    }

    @Override
    public void configureNotification(final NotificationCompatBuilder compatBuilder) {
        // The title is the final file name, not the ".preload" name, passed through toText.
        compatBuilder.contentTitle = NotificationCompatBuilder.toText(fileName);
        compatBuilder.notification.icon = 2131755012;
        compatBuilder.category = "progress";
        compatBuilder.setFlag(Notification.FLAG_ONGOING_EVENT);
        compatBuilder.priority = 0;
        compatBuilder.progressMax = 100;
        compatBuilder.progress = 0;
        compatBuilder.progressIndeterminate = false;
        // add cancel action
        String cancelTitle = context.getString(android.R.string.cancel);
        // The cancel broadcast carries the file name under "notification_id", the key used in
        // downloadSubscriptions. Its request code is the notification id, so each download keeps
        // its own intent.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context, fileName.hashCode(),
                new Intent("com.unexpected.twitter.action.CANCEL_DOWNLOAD_MEDIA").putExtra("notification_id", fileName),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        compatBuilder.actions.add(new NotificationAction(cancelTitle, cancelIntent));
    }
}
