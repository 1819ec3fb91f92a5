/*
 * Adds each emitted chunk size to the shared running total and reports the pair of current and
 * maximum size to the task.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ProgressConsumer implements Consumer<Integer> {
  public final ApiClient.DiskCacheBuilder state;
  public final ApiClient.Callbacks callback;

  public ProgressConsumer(ApiClient.DiskCacheBuilder state, DownloadTask callback) {
    this.state = state;
    this.callback = callback;
  }

  @Override
  public final void accept(Integer progress) throws Exception {
    state.currentSize += progress;
    try {
      callback.onData(new long[] {state.currentSize, state.maxSize});
    } catch (Exception e) {
      callback.onError(e);
    }
  }
}
