package unnamed;

import io.reactivex.functions.Cancellable;

/**
 * Cancels the probe request when the planner subscription is disposed.
 */
public final class RangePlannerCanceller implements Cancellable {
  public final Request request;

  public RangePlannerCanceller(ChecksumRequest request) {
    this.request = request;
  }

  @Override
  public final void cancel() throws Exception {
    request.cancel();
  }
}
