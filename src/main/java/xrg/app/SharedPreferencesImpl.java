package xrg.app;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ObservablePreferences;

/**
 * Preferences object whose backing file is exposed through getFile().
 */
public final class SharedPreferencesImpl implements ObservablePreferences {
    public static final Object LOCK = new Object();
    @Keep
    private File mFile;

    static {
        // Zero core threads, at most one, unbounded queue. Tasks run one at a time in submission
        // order, and the worker exits after 10 seconds idle.
        new ThreadPoolExecutor(0, 1,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new SharedPreferencesThreadFactory());
    }

    @Override
    public final boolean contains(String key) {
        throw null;
    }

    @Override
    public final SharedPreferences.Editor edit() {
        throw null;
    }

    @Override
    public final Map<String, ?> getAll() {
        throw null;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        throw null;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        throw null;
    }

    @Override
    public final int getInt(String key, int defValue) {
        throw null;
    }

    @Override
    public final long getLong(String key, long defValue) {
        throw null;
    }

    @Override
    public final String getString(String key, String defValue) {
        throw null;
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        throw null;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw null;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(Listener listener) {
        throw null;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw null;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(Listener listener) {
        throw null;
    }

    /**
     * Names pool threads so they can be told apart in thread dumps.
     */
    public static final class SharedPreferencesThreadFactory implements ThreadFactory {

        @NonNull
        @Override
        public final Thread newThread(@NonNull Runnable runnable) {
            // Daemon state, priority and group come from the default factory; only the name
            // changes.
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            thread.setName("SharedPreferencesCompat");
            return thread;
        }
    }

    /**
     * Null until mFile is assigned.
     */
    public final File getFile() {
        return mFile;
    }
}
