/*
 * Forwards an Rx stream's error to the download task's onError callback.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
  public final ApiClient.Callbacks listener;

  public ErrorConsumer(DownloadTask listener) {
    this.listener = listener;
  }

  @Override
  public final void accept(Throwable throwable) throws Exception {
    listener.onError(throwable);
  }
}
