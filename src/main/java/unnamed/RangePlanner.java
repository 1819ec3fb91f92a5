/*
 * Plans a download: executes the original request to learn the body length, preallocates the
 * partial file to that length, then emits one offset-plus-ApiClient pair per byte range for
 * DownloadMapper to fetch. When ranges are unsupported or the body is too small, it emits a single
 * pair starting at 0.
 */
package unnamed;

import android.util.Pair;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RangePlanner implements ObservableOnSubscribe<Pair<Long, ApiClient>> {
  public final ApiClient.DiskCacheBuilder state;

  public RangePlanner(ApiClient.DiskCacheBuilder state) {
    this.state = state;
  }

  @Override
  public final void subscribe(ObservableEmitter<Pair<Long, ApiClient>> emitter) throws Exception {
    final Response response;

    Call call = state.client.newCall(state.request);

    emitter.setCancellable(new RangePlannerCanceller(call));

    try {
      response = call.execute();
    } catch (Throwable e) {
      if (!call.isExecuted()) call.cancel();
      emitter.tryOnError(e);
      return;
    }

    RandomAccessFile file = null;
    try {
      // maxSize is also what ProgressConsumer reports; an unknown length (-1 from OkHttp) skips
      // preallocation and falls through to the single request.
      final long len = state.maxSize = response.body().contentLength();
      if (state.partialFile != null) {
        if (state.partialFile.exists()) {
          // Any old partial file is removed first so preallocation starts from an empty file.
          state.partialFile.delete();
        }
        if (len > 0) {
          file = new RandomAccessFile(state.partialFile, "rwd");
          file.setLength(len);
          file.close();
        }
      }

      final int threads = state.threads;
      if (threads > 0 && len >= threads * 1024 * 1024 && // at least 1 MiB per thread
          "bytes".equals(response.header("Accept-Ranges"))) {
        // Ceiling division: len 3145729 with 3 threads gives chunk 1048577.
        final long chunk = len % state.threads == 0 ? len / state.threads : len / state.threads + 1;
        long start, stop;

        for (int i = 0, j; i < state.threads && !emitter.isDisposed(); i++) {
          // Ranges are inclusive; with those values they are 0-1048576, 1048577-2097153 and
          // 2097154-3145729, the last running to len.
          stop = (j = i + 1) == state.threads ? len : j * chunk - 1;
          start = i * chunk;

          // Each part gets its own client and request copy so the Range header added here does not
          // touch the original request.
          OkHttpClient.Builder clientBuilder = state.client.newBuilder();
          Request.Builder requestBuilder = state.request.newBuilder();
          requestBuilder.header("Range", "bytes=" + start + "-" + stop);
          ApiClient part = new ApiClient(clientBuilder.build(), requestBuilder.build());

          emitter.onNext(new Pair<>(start, part));
        }
      } else {
        // no byte ranges: one request for the whole body, built from a copy of the original request
        OkHttpClient.Builder clientBuilder = state.client.newBuilder();
        ApiClient part = new ApiClient(clientBuilder.build(), state.request.newBuilder().build());
        emitter.onNext(new Pair<>(0L, part));
      }

      emitter.onComplete();
    } catch (Throwable t) {
      if (!call.isExecuted()) call.cancel();
      emitter.tryOnError(t);
    } finally {
      IoUtils.closeQuietly(response, file);
    }
  }
}
