/*
 * Lets RangePlanner's emitter abort its planning OkHttp call when the stream is disposed.
 */
package unnamed;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

public final class RangePlannerCanceller implements Cancellable {
  public final Call call;

  public RangePlannerCanceller(Call call) {
    this.call = call;
  }

  @Override
  public final void cancel() throws Exception {
    call.cancel();
  }
}
