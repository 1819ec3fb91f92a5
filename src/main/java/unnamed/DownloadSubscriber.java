/*
 * Downloads one range: executes the part's request, streams the body into the shared partial file
 * starting at the range offset, and emits the byte count of every read as progress. Errors from
 * the request or the copy go to tryOnError, so a failure after the stream is disposed is dropped
 * rather than thrown.
 */
package unnamed;

import android.util.Pair;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Response;

public final class DownloadSubscriber implements ObservableOnSubscribe<Integer> {
  public final DownloadMapper mapper;
  public final Pair<Long, ApiClient> pair;

  public DownloadSubscriber(DownloadMapper mapper, Pair<Long, ApiClient> pair) {
    this.mapper = mapper;
    this.pair = pair;
  }

  @Override
  public final void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
    RandomAccessFile file = null;
    final Response response;

    ApiClient part = pair.second;
    Call call = part.client.newCall(part.request);

    // Registered before execute so disposing the stream cancels the in-flight request.
    emitter.setCancellable(new DownloadCanceller(call));

    try {
      response = call.execute();
    } catch (Throwable e) {
      if (!call.isExecuted()) call.cancel();
      emitter.tryOnError(e);
      return;
    }

    try {
      final ApiClient.DiskCacheBuilder source = mapper.source;
      // With no partial file the body is still read and counted but not stored.
      if (source.partialFile != null) {
        file = new RandomAccessFile(source.partialFile, "rwd");
        // The offset comes from RangePlanner, e.g. 1048577 for the second of three ranges, so
        // parallel parts write into disjoint regions of the preallocated file.
        file.seek(pair.first);
      }

      int length;
      InputStream input = response.body().source().inputStream();
      final byte[] buf = new byte[mapper.source.bufferSize];

      while (!emitter.isDisposed() && (length = input.read(buf)) != -1) {
        if (file != null) {
          file.write(buf, 0, length);
        }
        emitter.onNext(length); // progress
      }

      emitter.onComplete();
    } catch (Throwable e) {
      if (!call.isExecuted()) call.cancel();
      emitter.tryOnError(e);
    } finally {
      IoUtils.closeQuietly(response, file);
    }
  }
}
