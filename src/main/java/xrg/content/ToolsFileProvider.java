package xrg.content;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.AppContextHolder;

public class ToolsFileProvider extends FileProvider {
    @Override
    public final boolean onCreate() {
        new File(getContext().getExternalCacheDir(), "LogUtils.log");

        Context context = getContext();
        if(context == null) {
            throw new IllegalStateException("Cannot find context from the provider.");
        } else {
            final Application application = (Application)context.getApplicationContext();
            // From API 28, each process needs its own WebView data directory suffix. This must be
            // set before any WebView is created in the process.
            if (Build.VERSION.SDK_INT >= 28) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
            AppContextHolder.setContext(application);
        }
        return true;
    }
}
