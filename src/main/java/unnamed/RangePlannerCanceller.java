package unnamed;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

/**
 * Cancels the probe request when the planner subscription is disposed.
 */
public final class RangePlannerCanceller implements Cancellable {
  public final Call request;

  public RangePlannerCanceller(Call request) {
    this.request = request;
  }

  @Override
  public final void cancel() throws Exception {
    request.cancel();
  }
}
