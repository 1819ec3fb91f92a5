/*
 * Stand-in for the Xposed framework's XModuleResources, which can't be had here: the resources of
 * the module's own apk, read from the path the framework gave initZygote.
 */
package android.content.res;

public class XModuleResources extends Resources {
    private XModuleResources(AssetManager assets, Resources base) {
        super(assets, base.getDisplayMetrics(), base.getConfiguration());
    }

    /** Resources built from the apk at path, sized and configured like origRes (the system's when null). */
    public static XModuleResources createInstance(String path, XResources origRes) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }
        AssetManager assets = new AssetManager();
        if (assets.addAssetPath(path) == 0) {
            throw new IllegalArgumentException("no resources at " + path);
        }
        return new XModuleResources(assets, origRes != null ? origRes : Resources.getSystem());
    }
}
