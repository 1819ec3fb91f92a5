package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewHelper {
    /**
     * Per-root state for routing unhandled key events, kept in the root view's tag.
     */
    public static final class KeyEventManager {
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
