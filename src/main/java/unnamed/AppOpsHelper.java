package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
    public final AppOpsManager appOps;

    public AppOpsHelper(Context context) {
        appOps = context.getSystemService(AppOpsManager.class);
    }
}
