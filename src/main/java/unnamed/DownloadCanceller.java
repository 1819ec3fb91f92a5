/*
 * Lets an RxJava emitter abort its OkHttp call on disposal; cancelling makes a blocked execute or
 * body read fail.
 */
package unnamed;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

public final class DownloadCanceller implements Cancellable {
  public final Call call;

  public DownloadCanceller(Call call) {
    this.call = call;
  }

  @Override
  public final void cancel() throws Exception {
    call.cancel();
  }
}
