/*
 * Finishes a DownloadTask: drops its entry from CustomMediaDownloadHook.downloadSubscriptions,
 * dismisses its progress dialog and cancels its notification, then runs a Single built from
 * RenameOnSubscribe on the io scheduler and hands its result to MediaScanConsumer on the main
 * thread.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class DeleteFileAction implements Action {
  public final ApiClient.Callbacks listener;

  public DeleteFileAction(DownloadTask listener) {
    this.listener = listener;
  }

  @Override
  public final void run() throws Exception {
    // The constructor only accepts a DownloadTask, so this cast cannot fail.
    final DownloadTask task = (DownloadTask) this.listener;

    CustomMediaDownloadHook.downloadSubscriptions.remove(task.key);
    task.progressDialog.dismiss();
    task.notifier.builder.notificationManager.cancel(null, task.key.hashCode());

    final File source = new File(task.targetFile, task.key);

    Single result = Single.create(new RenameOnSubscribe(task, source));
    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MediaScanConsumer(task, source));
  }
}
