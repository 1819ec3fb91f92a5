/*
 * Stand-in for the Xposed framework API, which can't be had here: the framework calls this when
 * it loads an app's package into which the module is loaded.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
