/*
 * Stand-in for the Xposed framework API, which can't be had here: what the framework tells a
 * module about an app's resources.
 */
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;

public final class XC_InitPackageResources {
    public static final class InitPackageResourcesParam {
        public String packageName;
        public XResources res;
    }
}
