/*
 * Handles the Boolean result of moving a finished download into place. On true it posts a
 * completion notification for the file and asks the media scanner to index it; otherwise it posts
 * an error notification.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class MediaScanConsumer implements Consumer {
    public final DownloadTask task;
    public final File file;

    public MediaScanConsumer(DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Boolean result = (Boolean) obj;
        if (result.booleanValue()) {
            CustomMediaDownloadHook.showResultNotification(this.task.context, this.task.key, null, this.file, this.task.key.hashCode());

            Context context = this.task.context;

            String[] paths = {this.file.getAbsolutePath()};
            String[] mimeTypes = new String[1];
            String ext = this.file == null ? "" : FileUtils.getFileExtension(this.file.getPath());
            // An extension that MimeTypeMap does not know gives a null MIME type entry.
            mimeTypes[0] = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : null;

            MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
        } else {
            // The download_error format receives the Boolean itself, so the message shows false.
            CustomMediaDownloadHook.showResultNotification(this.task.context, this.task.key, String.format(ModuleResources.getString(R.string.download_error), result), null, this.task.key.hashCode());
        }
    }
}
