/*
 * Stand-in for the Xposed framework's module loader, which can't be had here: it starts a module
 * as the framework does, from the class named in the module apk's assets/xposed_init.
 */
package host;

import android.content.Context;
import android.content.res.XResources;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class XposedHost {
    private XposedHost() {
    }

    /** The class names in the apk's assets/xposed_init, one a line; blank lines and # comments skipped. */
    public static List<String> readXposedInit(String modulePath) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile apk = new ZipFile(modulePath)) {
            ZipEntry entry = apk.getEntry("assets/xposed_init");
            if (entry == null) {
                throw new IOException(modulePath + " has no assets/xposed_init");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(apk.getInputStream(entry), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    names.add(line);
                }
            }
        }
        return names;
    }

    /**
     * A new process: no hooks placed. Then the module's entry classes are created and called as the
     * framework calls them for the package: initZygote, handleInitPackageResources with the app's
     * resources, handleLoadPackage.
     */
    public static List<Object> load(String modulePath, Context app, String packageName) throws Throwable {
        XposedBridge.unhookAll();
        List<Object> modules = new ArrayList<>();
        for (String name : readXposedInit(modulePath)) {
            Object module = Class.forName(name).getDeclaredConstructor().newInstance();
            if (module instanceof IXposedHookZygoteInit) {
                IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
                startup.modulePath = modulePath;
                ((IXposedHookZygoteInit) module).initZygote(startup);
            }
            if (module instanceof IXposedHookInitPackageResources) {
                XC_InitPackageResources.InitPackageResourcesParam resparam = new XC_InitPackageResources.InitPackageResourcesParam();
                resparam.packageName = packageName;
                resparam.res = new XResources(app.getResources());
                ((IXposedHookInitPackageResources) module).handleInitPackageResources(resparam);
            }
            if (module instanceof IXposedHookLoadPackage) {
                XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
                lpparam.packageName = packageName;
                lpparam.classLoader = app.getClassLoader();
                lpparam.appInfo = app.getApplicationInfo();
                ((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
            }
            modules.add(module);
        }
        return modules;
    }
}
