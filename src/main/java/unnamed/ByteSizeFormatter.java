package unnamed;

import java.util.Locale;

public final class ByteSizeFormatter {
    /**
     * Human-readable size in base 1024 with one decimal, for example "512 B", "1.5 KB" or
     * "12.3 MB". Values under 1024 (and negative ones) are shown as whole bytes.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        final String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // 1023.95 and up would print as "1024.0", so those step up to the next unit as well.
        while (value >= 1023.95 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
