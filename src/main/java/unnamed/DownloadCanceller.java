package unnamed;

import io.reactivex.functions.Cancellable;

/**
 * Cancels the in-flight part request when its download subscription is disposed.
 */
public final class DownloadCanceller implements Cancellable {
  public final Request request;

  public DownloadCanceller(ChecksumRequest request) {
    this.request = request;
  }

  @Override
  public final void cancel() throws Exception {
    request.cancel();
  }
}
