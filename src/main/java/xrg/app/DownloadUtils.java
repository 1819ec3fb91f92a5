package xrg.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes a lifecycle and removes itself from the registry on destroy, so the registry no longer
 * holds this observer.
 */
public class DownloadUtils implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            source.getLifecycle().removeObserver(this);
        }
    }

    public static final class DownloadReceiver extends BroadcastReceiver {
        public final long downloadId = -1;
        public DownloadManager downloadManager = null;

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            switch (intent.getAction()) {
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:{
                    Intent viewIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs NEW_TASK.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewIntent);
                    break;
                }
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:{
                    // -1 is returned when the broadcast carries no download id.
                    long receivedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                    // Completions for any other download id are ignored.
                    if (downloadId != receivedId){
                        return;
                    }
                    if (downloadId == -1){
                        return;
                    }
                    if (downloadManager == null) {
                        downloadManager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
                    }
                    final String type = "application/vnd.android.package-archive";
                    // Only APK downloads open a view intent; any other MIME type ends here.
                    if (type.equals(downloadManager.getMimeTypeForDownloadedFile(downloadId))) {
                        Uri data = downloadManager.getUriForDownloadedFile(downloadId);
                        if (data != null) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(data, type);
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Lets the receiving app read the content URI returned by
                            // DownloadManager.
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(viewIntent);
                        }
                    }
                    break;
                }
            }
        }
    }
}
