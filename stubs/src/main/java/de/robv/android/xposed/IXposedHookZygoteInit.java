/*
 * Stand-in for the Xposed framework API, which can't be had here: the framework calls this once,
 * as the zygote starts, with the path of the module's apk.
 */
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
    void initZygote(StartupParam startupParam) throws Throwable;

    final class StartupParam {
        public String modulePath;
    }
}
