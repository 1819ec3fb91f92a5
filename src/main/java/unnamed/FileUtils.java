/*
 * File helpers for deleting a directory recursively and for pulling the extension from a path or
 * URL.
 */
package unnamed;

import java.io.File;

public final class FileUtils {
    public static final int NONE = 0;

    static {
        System.getProperty("line.separator");
    }

    /**
     * Returns true for a missing path and false for a regular file, which it does not delete. A
     * directory's contents are deleted first, stopping at the first failure, because File.delete
     * only removes empty directories.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        } else if (!file.isDirectory()) {
            return false;
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for(File f : files) {
                    if (f.isFile()) {
                        if (!f.delete()) {
                            return false;
                        }
                    } else if (f.isDirectory() && !deleteRecursively(f)) {
                        return false;
                    }
                }
            }

            return file.delete();
        }
    }

    public static String getFileExtension(String url) {
        boolean blank = false;
        if (url != null) {
            int len = url.length();

            for(int i = 0; i < len; ++i) {
                int c = url.charAt(i);
                if (!Character.isWhitespace(c)) {
                    blank = false;
                    break;
                }

                blank = true;
            }
        }

        // Null, empty or all-whitespace input yields an empty string, never null.
        if (url != null && !blank) {
            // The dot must come after the last separator: a/b.mp4 gives mp4, while a.dir/file
            // gives an empty string.
            int pos1 = url.lastIndexOf('.');
            int pos2 = url.lastIndexOf(File.separator);
            return pos1 != -1 && pos2 < pos1 ? url.substring(pos1 + 1) : "";
        } else {
            return "";
        }
    }
}
