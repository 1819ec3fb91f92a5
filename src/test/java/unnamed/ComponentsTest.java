package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import xrg.app.DownloadUtils;
import xrg.content.ToolsFileProvider;

public class ComponentsTest extends ModuleTestBase {
    @Test
    public void toolsFileProviderRecordsTheApplicationContext() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.unexpected.twitter.fileprovider";
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(ToolsFileProvider.class).create(info);

        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.get());
    }

    @Test
    public void aTapOnADownloadNotificationOpensTheDownloadsList() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadUtils.DownloadReceiver receiver = new DownloadUtils.DownloadReceiver();

        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Once a cached value is collected, the cleaner drops its entry. */
    @Test
    public void theReferenceCleanerDropsTheEntryOfACollectedValue() throws InterruptedException {
        ReferenceCache cache = new ReferenceCache();
        ReferenceCache.KeyedRef ref = new ReferenceCache.KeyedRef("key", new Object(), cache.queue);
        synchronized (cache) {
            cache.map.put("key", ref);
        }
        Thread cleaner = new Thread(new ReferenceCleaner(cache));
        cleaner.setDaemon(true);
        cleaner.start();

        ref.enqueue();
        for (int i = 0; i < 500 && cache.map.containsKey("key"); i++) {
            Thread.sleep(10);
        }
        synchronized (cache) {
            assertFalse(cache.map.containsKey("key"));
        }
    }
}
