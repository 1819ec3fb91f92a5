/*
 * Below API 28, routes a key event to a view registered for its key code, using a KeyEventManager
 * kept in the root view's tag. The manager remembers the last event it saw, so the same event
 * object is routed only once. The method reports whether a registered view was found.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class UnhandledKeyEvents {
    public static Method cachedMethod;
    public static boolean sInitialized;

    // Before API 28 the key event is handed to the view registered for its key code in the root's tag.
    public static boolean dispatchToUnhandledViews(View root, KeyEvent event) {
        // On API 28 and up it returns false without touching the root's tag.
        if (Build.VERSION.SDK_INT < 28) {
            int tagKey = R.id.tag_unhandled_key_event_manager;
            ViewHelper.KeyEventManager manager = (ViewHelper.KeyEventManager) root.getTag(tagKey);
            // Created lazily and stored on the root, so the last event and the key map persist
            // across calls for that root.
            if (manager == null) {
                manager = new ViewHelper.KeyEventManager();
                root.setTag(tagKey, manager);
            }
            Reference lastEvent = manager.lastEvent;
            // If the same event object arrives again, the method falls through and returns false;
            // holding it weakly keeps the event from being retained.
            if (lastEvent == null || lastEvent.get() != event) {
                manager.lastEvent = new WeakReference<>(event);
                WeakReference<View> consumer = null;
                if (manager.viewsByKey == null) {
                    manager.viewsByKey = new SparseArray<>();
                }
                SparseArray<WeakReference<View>> viewsById = manager.viewsByKey;
                // On ACTION_UP the mapping is removed after lookup, so a down and up pair is
                // routed once and later events for that code find nothing; on ACTION_DOWN the
                // mapping stays.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int index = viewsById.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        consumer = viewsById.valueAt(index);
                        viewsById.removeAt(index);
                    }
                }
                if (consumer == null) {
                    consumer = viewsById.get(event.getKeyCode());
                }
                if (consumer != null) {
                    View consumerView = consumer.get();
                    if (consumerView != null && ViewHelper.ViewUtils.isAttached(consumerView)) {
                        ViewHelper.KeyEventManager.dispatchInTree(consumerView, event);
                    }
                    // The event counts as handled once a mapping exists, even if the view was
                    // collected or is detached and nothing was dispatched.
                    return true;
                }
            }
        }
        return false;
    }
}
