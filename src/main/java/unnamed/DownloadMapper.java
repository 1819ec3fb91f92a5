/*
 * Turns one planned byte range, an offset paired with its own ApiClient, into an Observable of
 * chunk sizes read by DownloadSubscriber, subscribed on the io scheduler so each range's blocking
 * reads run off the caller's thread.
 */
package unnamed;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class DownloadMapper implements Function<Pair<Long, ApiClient>, Observable<Integer>> {
  public final ApiClient.DiskCacheBuilder source;

  public DownloadMapper(ApiClient.DiskCacheBuilder source) {
    this.source = source;
  }

  @Override
  public final Observable<Integer> apply(Pair<Long, ApiClient> pair) throws Exception {
    Observable<Integer> observable = Observable.create(new DownloadSubscriber(this, pair));
    return observable.subscribeOn(Schedulers.io());
  }
}
