package unnamed;

import java.io.Closeable;

public final class IoUtils {
    /**
     * Closes each non-null closeable; an error in one is ignored and the next is still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
