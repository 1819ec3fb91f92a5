package unnamed;

import java.io.File;
import java.util.regex.Pattern;

public final class ApiClient 
{

    public static final int ZERO = 0;

    public Encoder encoder;
    public Decoder decoder;

    static
    {
        // Reading PATTERN makes MediaTypes initialize before the parses below; their results are
        // discarded.
        Pattern pattern = MediaTypes.PATTERN;

        MediaTypes.MediaTypeFactory.parse("text/plain; charset=utf-8");
        MediaTypes.MediaTypeFactory.parse("application/json; charset=utf-8");
    }

    public ApiClient(Encoder encoder, Decoder decoder)
    {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public abstract static class Callbacks
    {
        public abstract void onData(long[] data) throws Exception;
        public abstract void onError(Throwable error) throws Exception;

    }

    /**
     * The self-typed parameter lets a subclass such as DefaultBuilder name itself as T.
     */
    public static class BaseBuilder<T extends BaseBuilder<T>>
    {
        public Decoder.DecoderFactory decoderBuilder;
        public Encoder.EncoderFactory encoderBuilder;

        public BaseBuilder(Encoder.EncoderFactory ebuilder, Decoder.DecoderFactory dbuilder)
        {
            this.encoderBuilder = ebuilder;
            this.decoderBuilder = dbuilder;
        }
    }

    public static final class DefaultBuilder 
    extends 
        BaseBuilder<DefaultBuilder>
    {
        public DefaultBuilder()
        {
            super(new Encoder.EncoderFactory(), new Decoder.DecoderFactory());
        }
    }

    public static final class DiskCacheBuilder
    {
        /**
         * Defaults to one thread per available processor; bufferSize defaults to 524288 bytes,
         * which is 512 KiB.
         */
        public int threads = Runtime.getRuntime().availableProcessors();
        public int bufferSize = 524288;
        public final Encoder encoder;
        public final File cacheDir;
        public final Decoder decoder;
        /**
         * maxSize is volatile, so a change from one thread is seen by others without a lock;
         * currentSize has no such guarantee.
         */
        public volatile long maxSize;
        public long currentSize;
        public DiskCacheBuilder(Encoder encoder, Decoder decoder, File cacheDir)
        {
            this.encoder = encoder;
            this.decoder = decoder;
            this.cacheDir = cacheDir;
        }
    }
}
