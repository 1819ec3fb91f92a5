package unnamed;

public final class HttpUtil {
    public static byte[] BYTES;
}
