/*
 * Deletes one file when run, ignoring whether the delete succeeded.
 */
package unnamed;

import java.io.File;

public final class FileDeleter implements Runnable {
    public final File file;

    public FileDeleter(final File file) {
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
