package unnamed;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

/**
 * Cancels the in-flight part request when its download subscription is disposed.
 */
public final class DownloadCanceller implements Cancellable {
  public final Call request;

  public DownloadCanceller(Call request) {
    this.request = request;
  }

  @Override
  public final void cancel() throws Exception {
    request.cancel();
  }
}
