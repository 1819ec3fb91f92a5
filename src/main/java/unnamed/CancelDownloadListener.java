/*
 * Dialog button handler that stops a running download: it drops the download's entry from the
 * shared subscription registry, disposes its subscription, cancels its progress notification and
 * deletes the partial file.
 */
package unnamed;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

import java.io.File;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final String key;
    public final Disposable disposable;
    public final NotificationHost notifier;
    public final File tempFile;

    public CancelDownloadListener(String key, Disposable disposable, NotificationHost notifier, File tempFile) {
        this.key = key;
        this.disposable = disposable;
        this.notifier = notifier;
        this.tempFile = tempFile;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        CustomMediaDownloadHook.downloadSubscriptions.remove(this.key);
        this.disposable.dispose();
        // The notification id is the key's hash, the same id DownloadTask uses for progress, so
        // this removes that download's notification.
        int notificationId = this.key.hashCode();
        this.notifier.builder.notificationManager.cancel(null, notificationId);
        // Deletion runs on a new thread so the file I/O stays off the thread that delivers the
        // dialog click.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CancelDownloadListener.this.tempFile.delete();
            }
        }).start();
    }
}
