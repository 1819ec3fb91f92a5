package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    /**
     * Charset the log files are written in.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
