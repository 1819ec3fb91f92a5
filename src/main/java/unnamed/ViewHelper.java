package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ViewHelper {
    /**
     * Declared for the unhandled-key path; never assigned here.
     */
    public static Field sUnhandledField;

    /**
     * Per-root state for routing unhandled key events, kept in the root view's tag.
     */
    public static final class KeyEventManager {
        public static final ArrayList<WeakReference<View>> sTrackedViews = new ArrayList<>();

        /**
         * The last event seen, so the same event object is not routed twice.
         */
        public WeakReference<KeyEvent> lastEvent;

        /**
         * Views registered per key code.
         */
        public SparseArray<WeakReference<View>> viewsByKey;

        /**
         * Hands the event to the view, which passes it on to its children; returns whether it was
         * handled.
         */
        public static boolean dispatchInTree(View view, KeyEvent event) {
            return view.dispatchKeyEvent(event);
        }
    }

    public static final class ViewUtils {
        public static boolean isAttached(View view) {
            return view.isAttachedToWindow();
        }
    }
}
