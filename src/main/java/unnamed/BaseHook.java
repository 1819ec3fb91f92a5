package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A feature: a set of hooks installed together, switched by its name in the default preferences.
 */
public abstract class BaseHook {
    /**
     * Every hook failure: a feature that could not be installed, a callback that threw.
     */
    public static final PublishSubject<HookError> errors = PublishSubject.create();

    public final List<XC_MethodHook.Unhook> unhooks = new ArrayList<>();

    public abstract void install() throws Throwable;

    public abstract String getHookName();

    /**
     * A hook that could not be placed comes as null and is left out.
     */
    public final void addUnhook(XC_MethodHook.Unhook unhook) {
        if (unhook != null) {
            unhooks.add(unhook);
        }
    }

    public final void addHooks(Collection<XC_MethodHook.Unhook> hooks) {
        for (XC_MethodHook.Unhook unhook : hooks) {
            addUnhook(unhook);
        }
    }

    /**
     * Installs the feature unless its name is set false in the default preferences. A failing
     * install is logged and reported on errors; it returns false then, so the caller goes on.
     */
    public final boolean installIfEnabled() {
        if (!PreferencesHolder.getDefault().preferences.getBoolean(getHookName(), true)) {
            return false;
        }
        try {
            install();
            return true;
        } catch (Throwable th) {
            Logger.error(getHookName(), "install", th);
            errors.onNext(new HookError(getHookName(), th));
            return false;
        }
    }

    public static final class HookError {
        public final String source;
        public final Throwable error;

        public HookError(String source, Throwable error) {
            this.source = source;
            this.error = error;
        }
    }
}
