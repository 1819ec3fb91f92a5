/*
 * Lazily created logging singleton that writes to one text file per day. Construction waits for a
 * handler thread to be ready and posts a rotation onto it, so the day's file is opened off the
 * caller's thread. rotateLogFile closes the previous writer and opens the current day's file in
 * append mode once the day has moved past lastRotateTime. log and logError only make sure the
 * singleton exists; error writes straight to logcat.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class Logger {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built Logger.
     */
    public static volatile Logger instance;
    public OutputStreamWriter writer;
    public volatile File logFile;
    /**
     * Starts at 0, so the first rotation compares against the epoch's date and opens a file.
     */
    public volatile long lastRotateTime;

    public Logger() {
        HandlerThreadHolder holder = new HandlerThreadHolder();
        SystemClock.elapsedRealtime();

        try {
            // Blocks until the holder signals ready, so its handler exists before the rotation is
            // posted.
            holder.ready.await();
        } catch (Exception e) {
            logError("DispatchQueue", null, e);
        }

        holder.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Logger.this.rotateLogFile();
            }
        });
    }

    public static void log(Object message) {
        String.valueOf(message);
        getInstance();
    }

    /**
     * The message, type and throwable are not recorded; the call only makes sure the singleton
     * exists.
     */
    public static void logError(String message, String logType, Throwable e) {
        getInstance();
    }

    public static void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }

    /**
     * Places the hook on Activity.onCreate, so its after-callback runs as each activity is created.
     */
    public static XC_MethodHook.Unhook install(XC_MethodHook hook) {
        return XposedHelpers.findAndHookMethod(Activity.class, "onCreate", Bundle.class, hook);
    }

    public static File getLogDir() {
        try {
            // Prefers Helper/logs under the app's external files directory when storage is
            // mounted. Any exception, such as a null directory from getExternalFilesDir, moves on
            // to the cache directory and then to the internal files directory. A null result means
            // all three failed.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalDir = AppContextHolder.get().getExternalFilesDir("Helper");
                File dir = new File(externalDir.getAbsolutePath() + "/logs");
                dir.mkdirs();
                return dir;
            }
        } catch (Exception e) {}

        try {
            File dir = new File(AppContextHolder.get().getCacheDir() + "/Helper/logs");
            dir.mkdirs();
            return dir;
        } catch (Exception e) {}

        try {
            File dir = new File(AppContextHolder.get().getFilesDir() + "/Helper/logs");
            dir.mkdirs();
            return dir;
        } catch (Exception e) {}

        return null;
    }

    public static Logger getInstance() {
        Logger localInstance = instance;
        if (localInstance == null) {
            // Reads the field again under the lock so two threads racing past the first check
            // create only one Logger.
            synchronized (Logger.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new Logger();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public final void rotateLogFile() {
        long time = System.currentTimeMillis();
        Calendar calendar = new LogCalendar();
        long curTime = this.lastRotateTime;
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(curTime);
        // Compare year, then month, then day against the last rotation
        int curYear = calendar.get(Calendar.YEAR);
        int rotYear = date.get(Calendar.YEAR);
        int cmp = Integer.compare(curYear, rotYear);
        if (cmp == 0) {
            int curMonth = calendar.get(Calendar.MONTH);
            int rotMonth = date.get(Calendar.MONTH);
            cmp = Integer.compare(curMonth, rotMonth);
            if (cmp == 0) {
                int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                int rotDay = date.get(Calendar.DAY_OF_MONTH);
                cmp = Integer.compare(curDay, rotDay);
            }
        }

        // Rotates only when the current day is later than the last rotation's day; the same or an
        // earlier date keeps the current file.
        if (cmp > 0) {
            this.lastRotateTime = time;
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            Format format = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
            String today = format.format(time);
            File dir = getLogDir();
            if (dir == null) {
                return;
            }
            this.logFile = new File(dir, today + ".txt");
            if (getLogDir() != null) {
                // The previous writer is closed before a new one replaces it; a close failure is
                // ignored and the field is cleared anyway.
                if (this.writer != null) {
                    try {
                        this.writer.close();
                    } catch (IOException e) {
                    }
                    this.writer = null;
                }
                try {
                    // createNewFile returns true only when the file did not exist, so the start
                    // header is written once per file. Append mode keeps earlier entries when the
                    // same day's file is reopened.
                    boolean created = this.logFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(this.logFile, true);
                    this.writer = new OutputStreamWriter(fos, CharsetConstants.CHARSET);
                    if (created) {
                        Format stampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                        String curDate = stampFormat.format(System.currentTimeMillis());
                        this.writer.write("-----start log " + curDate + " level 0-----\n");
                        this.writer.flush();
                    }
                } catch (Exception e) {
                    // Failures while opening the file or writing the header are only printed to
                    // stderr.
                    e.printStackTrace();
                }
            }
        }
    }
}
