/*
 * Receives progress and failure callbacks for one media download, showing progress both in a
 * dialog and in a notification whose id is key.hashCode(). On failure it clears the download's
 * state the same way the cancel handler does, then posts an error notification. Progress updates
 * are throttled through lastUpdateTime.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

public final class DownloadTask extends ApiClient.Callbacks {
    public final ProgressDialog progressDialog;
    public final NotificationHost notifier;
    public final String key;
    public final File tempFile;
    public final Context context;
    public final File targetFile;
    /**
     * Starts at 0, so the first onData call always passes the two-second throttle.
     */
    public long lastUpdateTime;

    public DownloadTask(ProgressDialog dialog, NotificationHost notifier, String key, File tempFile, Activity activity, File targetFile) {
        this.progressDialog = dialog;
        this.notifier = notifier;
        this.key = key;
        this.tempFile = tempFile;
        this.context = activity;
        this.targetFile = targetFile;
    }

    @Override
    public final void onError(Throwable throwable) {
        CustomMediaDownloadHook.downloadSubscriptions.remove(this.key);
        this.progressDialog.dismiss();
        int notificationId = this.key.hashCode();
        this.notifier.builder.notificationManager.cancel(null, notificationId);
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DownloadTask.this.tempFile.delete();
            }
        }).start();
        // Passes the same hash id, so the error result uses the download's notification id.
        CustomMediaDownloadHook.showResultNotification(this.context, this.key, ModuleResources.getFormattedString(R.string.download_error, throwable), null, this.key.hashCode());
    }

    @Override
    public final void onData(long[] progress) {
        // Updates at most once every 2000 ms; calls in between are dropped, not queued.
        if (System.currentTimeMillis() - this.lastUpdateTime >= 2000) {
            this.lastUpdateTime = System.currentTimeMillis();
            // progress holds the downloaded and total byte counts, and the total must be nonzero.
            // Multiplying before dividing keeps precision: 5,000,000 of 20,000,000 gives
            // 500,000,000 / 20,000,000 = 25.
            int percent = (int) ((progress[0] * 100) / progress[1]);
            // The dialog may already be dismissed while the notification keeps updating.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.setProgress(percent);
            }
            long downloaded = progress[0];
            long total = progress[1];
            String progressText = ByteSizeFormatter.formatBytes(downloaded) + " / " + ByteSizeFormatter.formatBytes(total) + " " + percent + "%";
            NotificationCompatBuilder builder = this.notifier.compatBuilder;
            builder.contentText = NotificationCompatBuilder.toText(progressText);
            builder.channelId = this.notifier.channelId;
            builder.progress = percent;
            builder.progressIndeterminate = false;
            this.notifier.showNotification(this.key.hashCode());
        }
    }
}
