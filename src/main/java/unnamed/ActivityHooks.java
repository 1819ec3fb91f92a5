package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import java.util.ArrayList;
import java.util.List;

/**
 * The hooks placed for one activity, released together once it is destroyed.
 */
public final class ActivityHooks {
    public final List<XC_MethodHook.Unhook> unhooks = new ArrayList<>();

    public final void add(XC_MethodHook.Unhook unhook) {
        unhooks.add(unhook);
    }

    public final void release() {
        for (XC_MethodHook.Unhook unhook : unhooks) {
            unhook.unhook();
        }
        unhooks.clear();
    }
}
