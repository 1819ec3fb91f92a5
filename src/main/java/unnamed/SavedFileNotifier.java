/*
 * Fills in the notification shown when a download ends. A null errorMessage means success: the
 * notification says the download is complete and opens the file in a viewer through a FileProvider
 * URI. Otherwise it shows the error text. Both cases share the same channel, launcher icon,
 * alert-once flag and auto-cancel flag.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public final class SavedFileNotifier implements NotificationHost.NotificationListener {
    public final String fileName;
    public final String errorMessage;
    public final Context context;
    public final File file;

    public SavedFileNotifier(Context context, File file, String fileName, String errorMessage) {
        this.fileName = fileName;
        this.errorMessage = errorMessage;
        this.context = context;
        this.file = file;
    }

    @Override
    public final void configureBuilder(ChannelInfo.ChannelBuilder builder) {
        String channelName = ModuleResources.getString(R.string.download_channel_name);
        ChannelInfo channelInfo = builder.info;
        channelInfo.name = channelName;
        // The channel id is fixed, so every result notification goes to one channel.
        channelInfo.id = "XAuxiliary";
    }

    @Override
    public final void configureNotification(NotificationCompatBuilder builder) {
        builder.contentTitle = NotificationCompatBuilder.toText(this.fileName);
        if (this.errorMessage == null) {
            String downloadComplete = ModuleResources.getString(R.string.download_complete);
            builder.contentText = NotificationCompatBuilder.toText(downloadComplete);
            builder.category = "event";
            Intent intent = new Intent("android.intent.action.VIEW");
            // The file must lie under a path configured for this FileProvider authority, or
            // getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(this.context, "com.twitter.android.internalfileprovider", this.file);
            Uri.Builder uriBuilder = fileUri.buildUpon();
            uriBuilder.appendQueryParameter("displayName", this.fileName);
            Uri uri = uriBuilder.build();
            // The MIME type comes from the file name's extension; an unrecognised extension gives
            // null, and the intent then carries no type.
            String ext = FileUtils.getFileExtension(this.fileName);
            String mimeType = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : null;
            intent.setDataAndType(uri, mimeType);
            // Different files have different data URIs, so request code 0 does not merge their
            // intents.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.contentIntent = contentIntent;
        } else {
            builder.contentText = NotificationCompatBuilder.toText(this.errorMessage);
            builder.category = "err";
        }
        // The launcher icon is looked up by name in the host app's package; getIdentifier returns
        // 0 when no such resource exists.
        int iconId = this.context.getResources().getIdentifier("ic_launcher_twitter", "mipmap", this.context.getPackageName());
        builder.notification.icon = iconId;
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL);
        // Priority 0 is the default level.
        builder.priority = 0;
        builder.autoCancel = true;
        // The timestamp is the moment the notification is built.
        builder.notification.when = System.currentTimeMillis();
    }
}
