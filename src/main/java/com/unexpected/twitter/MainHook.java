package com.unexpected.twitter;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import io.reactivex.disposables.Disposable;

import unnamed.ActivityTracker;
import unnamed.BaseHook;
import unnamed.CustomMediaDownloadHook;
import unnamed.DisableCrashlyticsHook;
import unnamed.DisableSniHook;
import unnamed.ForceHighQualityHook;
import unnamed.RemoveFleetsTimelineHook;
import unnamed.RemoveProfileRecommendedUserHook;
import unnamed.RemoveTimelinePromotedTrendHook;
import unnamed.RemoveTimelinePromotedTweetHook;
import unnamed.RemoveTimelinePromotedUserHook;
import unnamed.SafeMethodHook;
import xrg.base.BaseHookInit;

/**
 * The module's start, named in assets/xposed_init. In the Twitter app it tracks activities and,
 * once the app's Application is attached, installs every feature.
 */
public final class MainHook extends BaseHookInit {
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String ACTION_CANCEL_DOWNLOAD_MEDIA = "com.unexpected.twitter.action.CANCEL_DOWNLOAD_MEDIA";

    public static final BaseHook[] FEATURES = {
            CustomMediaDownloadHook.instance,
            RemoveTimelinePromotedTweetHook.INSTANCE,
            RemoveTimelinePromotedUserHook.INSTANCE,
            RemoveTimelinePromotedTrendHook.INSTANCE,
            RemoveFleetsTimelineHook.INSTANCE,
            RemoveProfileRecommendedUserHook.INSTANCE,
            DisableCrashlyticsHook.INSTANCE,
            DisableSniHook.INSTANCE,
            ForceHighQualityHook.INSTANCE,
    };

    public static volatile boolean featuresInstalled;

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        if (!TWITTER_PACKAGE.equals(lpparam.packageName)) {
            return;
        }
        super.handleLoadPackage(lpparam);
        ActivityTracker.installModuleHook();
        // BaseHookInit captures the application in attach's after-callback at priority -10000,
        // which runs before this one.
        XposedHelpers.findAndHookMethod(Application.class, "attach", Context.class, new SafeMethodHook() {
            @Override
            public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
                if (!featuresInstalled) {
                    featuresInstalled = true;
                    installFeatures(requireApplication());
                }
            }
        });
    }

    /**
     * Each feature installs on its own: one that fails is reported and the others go on.
     */
    public static void installFeatures(Application application) {
        for (BaseHook feature : FEATURES) {
            feature.installIfEnabled();
        }
        application.registerReceiver(new CancelDownloadReceiver(), new IntentFilter(ACTION_CANCEL_DOWNLOAD_MEDIA), Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerDialog(Dialog dialog) {
        dialog.show();
    }

    /**
     * The Cancel of a download notification: extra notification_id is the download's file name.
     */
    public static final class CancelDownloadReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String fileName = intent.getStringExtra("notification_id");
            if (fileName == null) {
                return;
            }
            Disposable subscription = CustomMediaDownloadHook.downloadSubscriptions.remove(fileName);
            if (subscription != null) {
                subscription.dispose();
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(null, fileName.hashCode());
        }
    }
}
