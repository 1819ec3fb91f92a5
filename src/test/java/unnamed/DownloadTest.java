package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.m0;

import com.sun.net.httpserver.HttpServer;
import com.twitter.android.TimelineActivity;
import com.twitter.model.core.MediaEntity;
import com.twitter.model.core.MediaType;
import com.twitter.model.core.Tweet;
import com.twitter.model.core.VideoInfo;
import com.twitter.model.core.VideoVariant;
import com.twitter.model.core.x;
import com.twitter.tweet.action.legacy.ActivityHolder;
import com.twitter.tweet.action.legacy.TweetActionTarget;
import com.twitter.tweet.action.legacy.a0;
import com.twitter.tweet.action.legacy.b1;
import com.twitter.tweet.action.legacy.e1;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import android.util.Pair;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends ModuleTestBase {
    static final byte[] CLIP = randomBytes(300 * 1024);

    HttpServer server;
    String base;
    /** Opened by a test to let the stalled response go on. */
    final CountDownLatch release = new CountDownLatch(1);
    TimelineActivity activity;
    AlertDialog mediaDialog;
    NotificationManager notifications;

    @Before
    public void startServerAndApp() throws Throwable {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.startsWith("/big") ? randomBytes(2 * 1024 * 1024) : CLIP;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (!path.contains("noranges")) {
                exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            }
            OutputStream out = exchange.getResponseBody();
            if (range != null) {
                String[] bounds = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(bounds[0]);
                int to = Math.min(Integer.parseInt(bounds[1]), body.length - 1);
                exchange.sendResponseHeaders(206, to - from + 1);
                out.write(body, from, to - from + 1);
            } else if (path.contains("broken")) {
                exchange.sendResponseHeaders(200, body.length);
                out.write(body, 0, 1000);
                out.flush();
                exchange.close();
                return;
            } else {
                exchange.sendResponseHeaders(200, body.length);
                out.write(body, 0, 1000);
                out.flush();
                if (path.contains("stall")) {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                }
                out.write(body, 1000, body.length - 1000);
            }
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("storage");
        start();
        activity = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    static MediaEntity video(VideoVariant... variants) {
        return new MediaEntity(MediaType.VIDEO, new VideoInfo(Arrays.asList(variants)), null);
    }

    static MediaEntity image(String url) {
        return new MediaEntity(MediaType.IMAGE, null, url);
    }

    /** The host handles the post's action of that type; the module's dialog comes up for None. */
    ListAdapter openMediaDialog(MediaEntity... media) throws Throwable {
        b1 handler = new b1(new ActivityHolder(activity));
        call(b1.class.getMethod("m", x.class, TweetActionTarget.class), handler, x.None,
                new TweetActionTarget(new Tweet(7L, "a post", new ArrayList<>(Arrays.asList(media)))));
        mediaDialog = ShadowAlertDialog.getLatestAlertDialog();
        return mediaDialog == null ? null : mediaDialog.getListView().getAdapter();
    }

    View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, mediaDialog.getListView());
    }

    void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    Notification notification(int id) {
        return shadowOf(notifications).getNotification(null, id);
    }

    File folder() {
        return new File(activity.getExternalMediaDirs()[0], "XAuxiliary");
    }

    @Test
    public void theActionSheetGainsADownloadEntry() throws Throwable {
        a0 sheet = new a0(new ArrayList<>());
        call(a0.class.getMethod("h", m0.class), sheet, new m0(activity));

        e1 entry = sheet.a.get(sheet.a.size() - 1);
        assertEquals(x.None, entry.type);
        assertEquals("Download", entry.sheetItem.text);
        assertEquals(activity.getResources().getIdentifier("ic_vector_incoming", "drawable", activity.getPackageName()), entry.sheetItem.iconResId);
    }

    @Test
    public void aVideoIsDownloadedScannedAndNotified() throws Throwable {
        String url = base + "/media/clip.mp4?tag=12";
        ListAdapter adapter = openMediaDialog(video(new VideoVariant(832, base + "/small.mp4"), new VideoVariant(2176, url)),
                image("https://pbs.example/media/abc.png"), new MediaEntity(MediaType.valueOf("ANIMATED_GIF"), new VideoInfo(Collections.emptyList()), null));

        assertEquals(2, adapter.getCount());
        assertEquals("0 " + url, adapter.getItem(0));
        assertEquals("1 https://pbs.example/media/abc?format=png&name=orig", adapter.getItem(1));

        row(adapter, 0).findViewById(android.R.id.button2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("com.twitter.android:drawable/ic_notification_download",
                activity.getResources().getResourceName(notification("clip.mp4".hashCode()).getSmallIcon().getResId()));
        File saved = new File(folder(), "clip.mp4");
        idleUntil(() -> notification("clip.mp4".hashCode() + 1) != null);

        assertArrayEquals(CLIP, Files.readAllBytes(saved.toPath()));
        assertFalse(new File(folder(), "clip.mp4.preload").exists());
        assertNull(notification("clip.mp4".hashCode()));
        Notification done = notification("clip.mp4".hashCode() + 1);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(done.contentIntent);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertTrue(CustomMediaDownloadHook.downloadSubscriptions.isEmpty());
    }

    /** A scrolled list hands back an old row's view for another item: it shows that item. */
    @Test
    public void copyPutsTheUrlOnTheClipboard() throws Throwable {
        String url = base + "/media/clip.mp4";
        ListAdapter adapter = openMediaDialog(video(new VideoVariant(1, base + "/media/first.mp4")), video(new VideoVariant(1, url)));
        View recycled = adapter.getView(1, row(adapter, 0), mediaDialog.getListView());
        assertEquals("Media 2", ((TextView) recycled.findViewById(android.R.id.text1)).getText().toString());
        recycled.findViewById(android.R.id.button1).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostWithoutMediaShowsNoDialog() throws Throwable {
        assertNull(openMediaDialog());
        assertNull(openMediaDialog(video()));
    }

    @Test
    public void aBrokenDownloadIsReportedAndLeavesNoFile() throws Throwable {
        row(openMediaDialog(video(new VideoVariant(1, base + "/media/broken.mp4"))), 0).findViewById(android.R.id.button2).performClick();
        idleUntil(() -> notification("broken.mp4".hashCode() + 1) != null);

        String text = notification("broken.mp4".hashCode() + 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Download failed: "));
        assertNull(notification("broken.mp4".hashCode()));
        idleUntil(() -> !new File(folder(), "broken.mp4.preload").exists());
        assertFalse(new File(folder(), "broken.mp4").exists());
    }

    @Test
    public void cancelInTheDialogStopsTheDownload() throws Throwable {
        row(openMediaDialog(video(new VideoVariant(1, base + "/media/stall.mp4"))), 0).findViewById(android.R.id.button2).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        io.reactivex.disposables.Disposable download = CustomMediaDownloadHook.downloadSubscriptions.get("stall.mp4");

        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(download.isDisposed());
        assertNull(notification("stall.mp4".hashCode()));
        idleUntil(() -> !new File(folder(), "stall.mp4.preload").exists());
        release.countDown();
        assertFalse(new File(folder(), "stall.mp4").exists());
    }

    /** With two downloads running, each notification's Cancel stops its own. */
    @Test
    public void cancelInTheNotificationStopsTheDownload() throws Throwable {
        ListAdapter adapter = openMediaDialog(video(new VideoVariant(1, base + "/media/stall.mp4")), video(new VideoVariant(1, base + "/media/stall2.mp4")));
        row(adapter, 0).findViewById(android.R.id.button2).performClick();
        row(adapter, 1).findViewById(android.R.id.button2).performClick();
        io.reactivex.disposables.Disposable download = CustomMediaDownloadHook.downloadSubscriptions.get("stall.mp4");
        io.reactivex.disposables.Disposable other = CustomMediaDownloadHook.downloadSubscriptions.get("stall2.mp4");

        notification("stall.mp4".hashCode()).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(download.isDisposed());
        assertFalse(CustomMediaDownloadHook.downloadSubscriptions.containsKey("stall.mp4"));
        assertNull(notification("stall.mp4".hashCode()));
        assertFalse(other.isDisposed());
        assertNotNull(notification("stall2.mp4".hashCode()));
        other.dispose();
    }

    /** An error text is shown as it is, a percent-encoded url in it too. */
    @Test
    public void anErrorNamingAPercentEncodedUrlIsReported() throws Throwable {
        NotificationHost.Builder progress = new NotificationHost.Builder(activity, new DownloadNotifier(activity, "a b.mp4"));
        progress.enableChannel();
        progress.enableNotification();
        DownloadTask task = new DownloadTask(new ProgressDialog(activity), progress.build(), "a b.mp4",
                new File(folder(), "a b.mp4.preload"), activity, folder());

        task.onError(new IOException("unexpected end of stream on " + base + "/media/a%20b.mp4"));
        assertEquals("Download failed: java.io.IOException: unexpected end of stream on " + base + "/media/a%20b.mp4",
                notification("a b.mp4".hashCode() + 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void fileNamesComeFromTheUrlAndTheMediaType() throws Throwable {
        ListAdapter adapter = openMediaDialog(video(new VideoVariant(1, base + "/v/clip.mp4?x=1#t")), video(new VideoVariant(1, base + "/v/clip.bin")),
                video(new VideoVariant(1, base + "/v/noext")), video(new VideoVariant(1, base + "/v/")), image(base + "/i/pic.png"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            row(adapter, i).findViewById(android.R.id.button2).performClick();
            names.addAll(CustomMediaDownloadHook.downloadSubscriptions.keySet());
            CustomMediaDownloadHook.downloadSubscriptions.remove(names.get(i)).dispose();
        }

        assertEquals(Arrays.asList("clip.mp4", "clip.mp4", "noext.mp4"), names.subList(0, 3));
        assertTrue(names.get(3), names.get(3).matches("\\d+\\.mp4"));
        assertEquals("pic.jpg", names.get(4));
    }

    @Test
    public void theLargestVariantWinsAndWithNoneAboveZeroTheLast() {
        assertEquals("c", CustomMediaDownloadHook.selectLargestVariant(Arrays.asList(
                new VideoVariant(0, "a"), new VideoVariant(832, "b"), new VideoVariant(2176, "c"), new VideoVariant(2176, "d"))));
        assertEquals("b", CustomMediaDownloadHook.selectLargestVariant(Arrays.asList(new VideoVariant(0, "a"), new VideoVariant(0, "b"))));
        assertEquals("https://host.example/media/abc", CustomMediaDownloadHook.toOriginalUrl("https://host.example/media/abc"));
    }

    /** In parts with Range when the server allows it and each part gets 1 MiB; in one part otherwise. */
    @Test
    public void largeBodiesAreFetchedInRangedParts() throws Throwable {
        File ranged = new File(activity.getCacheDir(), "ranged");
        ApiClient.DiskCacheBuilder state = plan(base + "/big", ranged, 2);
        List<Pair<Long, ApiClient>> parts = Observable.create(new RangePlanner(state)).toList().blockingGet();

        assertEquals(2, parts.size());
        assertEquals("bytes=0-1048575", parts.get(0).second.request.header("Range"));
        assertEquals(Long.valueOf(1048576), parts.get(1).first);
        Observable.fromIterable(parts).flatMap(new DownloadMapper(state)).blockingSubscribe();
        assertArrayEquals(randomBytes(2 * 1024 * 1024), Files.readAllBytes(ranged.toPath()));

        List<Pair<Long, ApiClient>> whole = Observable.create(new RangePlanner(plan(base + "/big/noranges", ranged, 2))).toList().blockingGet();
        List<Pair<Long, ApiClient>> small = Observable.create(new RangePlanner(plan(base + "/media/clip.mp4", ranged, 2))).toList().blockingGet();
        assertEquals(1, whole.size());
        assertNull(whole.get(0).second.request.header("Range"));
        assertEquals(1, small.size());
    }

    static ApiClient.DiskCacheBuilder plan(String url, File file, int threads) {
        ApiClient.DiskCacheBuilder state = new ApiClient.DiskCacheBuilder(new OkHttpClient(), new Request.Builder().url(url).build(), file);
        state.threads = threads;
        return state;
    }
}
