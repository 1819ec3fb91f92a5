package unnamed;

import android.app.AppOpsManager;

import androidx.annotation.RequiresApi;

public final class AppOpsUtils {
    /**
     * Mode of the clipboard-write op for the given app, for example MODE_ALLOWED. API 29 and later
     * only; older versions use checkOpNoThrow.
     */
    @RequiresApi(29)
    public static int checkClipboardOp(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOpNoThrow("android:write_clipboard", uid, packageName);
    }
}
