package xrg.base;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XModuleResources;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.Logger;
import unnamed.ModuleResources;
import unnamed.Preconditions;
import unnamed.SafeMethodHook;

/**
 * Records the module path at zygote start, then the class loader and package name per loaded
 * package. Hooks Application to capture the app instance.
 */
public abstract class BaseHookInit implements IXposedHookLoadPackage, IXposedHookZygoteInit, IXposedHookInitPackageResources {
    @SuppressLint("StaticFieldLeak")
    public static volatile Application application = null;
    public static       XModuleResources moduleResources;
    public static        ClassLoader      classLoader;
    public static        String           modulePath;
    public static volatile String           hookedPackageName;

    @Nullable
    public static Application getApplication() {
        return application;
    }

    @NonNull
    public static Application requireApplication() {
        // Falls back to the current ActivityThread application when no hook has run yet. The local
        // copy makes the null check and the return use the same value.
        if (application == null) application = ActivityThread.currentApplication();
        final Application current = application;
        Preconditions.checkNotNull(current, "sApplication == null");
        return current;
    }

    public static void initApplication(final Application application) {
        Preconditions.checkNotNull(application, "application == null");
        BaseHookInit.application = application;
        // The context goes in first: the logger's first rotation reads it on its own thread.
        AppContextHolder.setContext(BaseHookInit.application);
        Logger.log("L");
        // Module resources are built once here. handleInitPackageResources may already have set
        // them against the app's own resources.
        if (moduleResources == null) {
            moduleResources = XModuleResources.createInstance(modulePath, null);
            final Resources resources = application.getResources();
            // Apply the host app's configuration and display metrics so module resources resolve
            // for the same locale and density.
            moduleResources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            ModuleResources.setResources(moduleResources);
        }
        new File(BaseHookInit.application.getExternalCacheDir(), "LogUtils.log");
    }

    @Override
    public void handleInitPackageResources(XC_InitPackageResources.InitPackageResourcesParam resparam) throws Throwable {
        // Resource init for any package other than the hooked one is left alone.
        if (resparam.packageName.equals(hookedPackageName)) {
            moduleResources = XModuleResources.createInstance(modulePath, resparam.res);
            ModuleResources.setResources(moduleResources);
        }
    }

    @CallSuper
    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        classLoader = lpparam.classLoader;
        hookedPackageName = lpparam.packageName;

        // Both hooks call initApplication only while no application is captured. Whichever fires
        // first wins and the other becomes a no-op.
        XposedHelpers.findAndHookMethod(Application.class, "attach", Context.class, new SafeMethodHook(XC_MethodHook.PRIORITY_LOWEST) {

            @Override
            public final void onAfter(final XC_MethodHook.MethodHookParam param) throws Throwable {
                if (null == getApplication()) {
                    initApplication(((Application) param.thisObject));
                }
            }
        });

        XposedHelpers.findAndHookMethod(Application.class, "onCreate", new SafeMethodHook(20000) {
            @Override
            public final void onBefore(final XC_MethodHook.MethodHookParam param) throws Throwable {
                if (null == getApplication()) {
                    initApplication(((Application) param.thisObject));
                }
            }
        });
    }

    @Override
    public void initZygote(StartupParam startupParam) throws Throwable {
        // Both initApplication and handleInitPackageResources need this path to build
        // XModuleResources.
        modulePath = startupParam.modulePath;

    }
}
