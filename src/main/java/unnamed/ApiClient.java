/*
 * Wraps an OkHttp client and request, plus builder classes that carry the OkHttp client and
 * request builders and a holder for disk-cache settings. The static block parses two media types
 * and keeps neither result. Each constructor stores exactly what it is given; no method here sends
 * a request.
 */
package unnamed;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ApiClient 
{

    public static final int ZERO = 0;

    public OkHttpClient client;
    public Request request;

    static
    {
        // The results of these parses are discarded.
        MediaType.parse("text/plain; charset=utf-8");
        MediaType.parse("application/json; charset=utf-8");
    }

    public ApiClient(OkHttpClient client, Request request)
    {
        this.client = client;
        this.request = request;
    }

    /**
     * Receives either a long[] of data or a Throwable, and both methods may throw any Exception,
     * so the code that calls them must handle it.
     */
    public abstract static class Callbacks
    {
        public abstract void onData(long[] data) throws Exception;
        public abstract void onError(Throwable error) throws Exception;

    }

    /**
     * T is bounded by BaseBuilder<T> itself, so a subclass passes its own type, as DefaultBuilder
     * does. The two builders are stored by reference as given.
     */
    public static class BaseBuilder<T extends BaseBuilder<T>>
    {
        public Request.Builder requestBuilder;
        public OkHttpClient.Builder clientBuilder;

        public BaseBuilder(OkHttpClient.Builder clientBuilder, Request.Builder requestBuilder)
        {
            this.clientBuilder = clientBuilder;
            this.requestBuilder = requestBuilder;
        }
    }

    public static final class DefaultBuilder 
    extends 
        BaseBuilder<DefaultBuilder>
    {
        public DefaultBuilder()
        {
            // Starts from new, unconfigured OkHttp client and request builders.
            super(new OkHttpClient.Builder(), new Request.Builder());
        }
    }

    public static final class DiskCacheBuilder
    {
        /**
         * Read once when the instance is created, from the processor count the JVM reports then.
         */
        public int threads = Runtime.getRuntime().availableProcessors();
        /**
         * 524288 is 512 × 1024.
         */
        public int bufferSize = 524288;
        public final OkHttpClient client;
        public final File partialFile;
        public final Request request;
        /**
         * Marked volatile, so a new limit written by one thread is seen by others; currentSize has
         * no such guarantee.
         */
        public volatile long maxSize;
        public long currentSize;
        public DiskCacheBuilder(OkHttpClient client, Request request, File partialFile)
        {
            this.client = client;
            this.request = request;
            this.partialFile = partialFile;
        }
    }
}
