package unnamed;

import android.content.Context;

/**
 * Process-wide holder of the application context, set once the Application is known.
 */
public final class AppContextHolder {
    public static volatile Context context;

    /**
     * Stores the context as given; callers pass the Application.
     */
    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    /**
     * The stored context, or null before setContext has run.
     */
    public static Context get() {
        return context;
    }

    /**
     * Same as {@link #get()}.
     */
    public static Context getContext() {
        return context;
    }
}
