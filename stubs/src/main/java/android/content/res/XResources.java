/*
 * Stand-in for the Xposed framework's XResources, which can't be had here: an app's resources as
 * the framework hands them to a module.
 */
package android.content.res;

public class XResources extends Resources {
    public XResources(Resources appResources) {
        super(appResources.getAssets(), appResources.getDisplayMetrics(), appResources.getConfiguration());
    }
}
