/*
 * Moves a download's temp file to its final path and emits whether the move worked.
 */
package unnamed;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

public final class RenameOnSubscribe implements SingleOnSubscribe<Boolean> {
    public final DownloadTask task;
    public final File file;

    public RenameOnSubscribe(DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        boolean success = this.task.tempFile.renameTo(this.file);
        // A failed rename deletes the temp file. Either outcome is emitted as a success carrying
        // the Boolean, not as an error.
        if (!success) {
            this.task.tempFile.delete();
        }
        emitter.onSuccess(Boolean.valueOf(success));
    }
}
