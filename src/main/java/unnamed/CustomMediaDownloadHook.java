/*
 * Adds a download entry to the host app's action sheet and, when it is picked, lists each photo,
 * video or GIF of the post with a copy-link button and a download button. A hook before a0.h
 * appends an action item whose card type is "None", and a hook after b1.m reacts only to that same
 * "None", so both hooks must use one value. A download derives a file name and writes a ".preload"
 * file through a reactive ranged download. It reports progress in a dialog and in a notification
 * whose id is the name's hash code. Running downloads are kept in downloadSubscriptions by file
 * name.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.unexpected.twitter.MainHook;

import de.robv.android.xposed.XC_MethodHook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import xrg.base.BaseHookInit;

public final class CustomMediaDownloadHook extends BaseHook {
    /**
     * Single shared instance. The download state lives in static fields, so every hook and
     * listener sees the same map and values.
     */
    public static final CustomMediaDownloadHook instance = new CustomMediaDownloadHook();

    /**
     * Last opened downloading media dialog hash code
     */
    public static int lastDialogHash;

    /**
     * Active download subscriptions keyed by the final file name, not the ".preload" name. This is
     * the same string DownloadNotifier puts in the "notification_id" extra of its cancel
     * broadcast. A second download that derives the same name replaces the earlier entry, and that
     * earlier Disposable stays held by its own dialog's cancel listener.
     */
    public static HashMap<String, Disposable> downloadSubscriptions = new HashMap<>();

    @Override
    public String getHookName() {
        return "customMediaDownload";
    }

    /**
     * Shows the result notification of a download: the saved file, or the error message when it
     * is not null. Its id is offset from the given hash code.
     */
    public static void showResultNotification(final Context context, final String fileName, final String errorMessage, final File file, final int hashCode) {
        NotificationHost.Builder builder = new NotificationHost.Builder(context, new SavedFileNotifier(context, file, fileName, errorMessage));
        builder.enableChannel();
        builder.enableNotification();
        // The id is hashCode + 1. Given a file name's hash code, this is one above the id of that
        // file's progress notification, which is shown with the hash code itself.
        builder.build().showNotification(hashCode + 1);
    }

    /**
     * Rewrites a media URL whose last path segment has an extension into query form. For
     * "/media/abc.jpg" the dot comes after the last slash, so the result is
     * "/media/abc?format=jpg&name=orig".
     */
    public static String toOriginalUrl(final String url) {
        final int splitter = url.lastIndexOf('.');
        final int slashSplitter = url.lastIndexOf('/');
        // All three tests must hold. A URL with no slash, no dot, or only a dot before the last
        // slash, such as one in the host name, comes back unchanged.
        if (splitter > slashSplitter && splitter != -1 && slashSplitter != -1) {
            final String format = url.substring(splitter + 1);
            return url.substring(0, splitter) + "?format=" + format + "&name=orig";
        }
        return url;
    }

    /**
     * Returns the URL of the variant with the highest int field a, which is read through
     * reflection and compared as the bitrate. The list must not be empty, because the fallback
     * below would then call get(-1); the caller skips empty lists.
     */
    public static String selectLargestVariant(final List<?> variants) {
        Object largest = null;
        // Starting at 0 means a variant only wins with a bitrate above 0.
        int maxBitrate = 0;
        for (Object variant : variants) {
            int bitrate;
            try {
                bitrate = HookHelper.findField(variant.getClass(), "a").getInt(variant);
            } catch (IllegalAccessException e) {
                // A reflection access failure becomes an unchecked error and propagates out of
                // this method instead of being handled here.
                throw new IllegalAccessError(e.getMessage());
            }
            // The comparison is strict, so among equal bitrates the first one seen is kept.
            if (maxBitrate < bitrate) {
                largest = variant;
                maxBitrate = bitrate;
            }
        }
        // If no variant beat 0, the last variant in the list is used.
        if (largest == null) largest = variants.get(variants.size() - 1);
        // Field b of the chosen variant, turned into a string, is the URL that the dialog later
        // copies or downloads.
        return HookHelper.getField(largest, "b").toString();
    }

    @Override
    public void install() {
        // Before method h of class a0 runs (its parameter is of class m0), this hook replaces
        // field a, so h sees a list that already holds the extra entry.
        addUnhook(
                HookHelper.hookMethod("com.twitter.tweet.action.legacy.a0", "h",
                        HookHelper.findClass("androidx.fragment.app.m0"), new SafeMethodHook() {
                            // Field a is copied into a new ArrayList before the item is appended,
                            // so the append works even when the stored list cannot be modified.
                            // The result is stored back wrapped as unmodifiable. Each call appends
                            // one more item to whatever field a holds at that moment, so repeated
                            // calls on the same object add repeated entries.
                            @Override
                            public void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
                                // load old actions
                                final List<Object> items = new ArrayList<>((List<?>) HookHelper.getField(param.thisObject, "a"));
                                // create new item
                                Object cardType = HookHelper.callStaticMethod("com.twitter.model.core.x", "valueOf", "None");
                                // The builder is created with an empty label. The real label is
                                // resolved only after the context is read, and it goes to the
                                // action-sheet object set into field d, not to this builder.
                                String text = "";
                                Object itemBuilder = HookHelper.newInstance("com.twitter.tweet.action.legacy.e1$a", cardType, text);
                                // read context
                                Object card = HookHelper.getField(param.args[0], "x");
                                // The context comes from field b of field x of the first argument,
                                // and its package is the one searched by the name lookups below.
                                Context context = (Context) HookHelper.getField(card, "b");
                                // create action item
                                int id = context.getResources().getIdentifier("ic_vector_incoming", "drawable", context.getPackageName());
                                text = context.getString(context.getResources().getIdentifier("exo_download_description", "string", context.getPackageName()));
                                HookHelper.setField(itemBuilder, "d", HookHelper.newInstance("com.twitter.ui.dialog.actionsheet.b", id, 0, text));
                                // add new item
                                items.add(HookHelper.newInstance("com.twitter.tweet.action.legacy.e1", itemBuilder));
                                // recreate the actions object
                                HookHelper.setField(param.thisObject, "a", Collections.unmodifiableList(items));
                            }
                        }));
        // Hooks every overload of b1.m. The body reads param.args[0] and param.args[1], so the
        // hooked calls must pass at least two arguments of the shapes used below.
        addHooks(
                HookHelper.hookAllMethods("com.twitter.tweet.action.legacy.b1", "m", new SafeMethodHook() {
                    @Override
                    public void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
                        // Only the card type "None" is handled, which is the value given to the
                        // item appended by the a0.h hook. Any other action passes through with no
                        // effect.
                        if ("None".equals(param.args[0].toString())) {
                            // The second argument's field a is the item whose media is read. The
                            // chain l, f, g below leads to the object whose field a is the media
                            // list.
                            Object tweet = HookHelper.getField(param.args[1], "a");
                            ((Long) HookHelper.getField(tweet, "N3")).longValue();
                            // read text
                            Object x1 = HookHelper.getField(tweet, "x1");
                            String text = (String) HookHelper.getField(x1, "b");
                            // read card
                            Object card = HookHelper.getField(tweet, "l");
                            card = HookHelper.getField(card, "f");
                            card = HookHelper.getField(card, "g");
                            // read media entities
                            List<Object> mediaEnts = (List<Object>) HookHelper.getField(card, "a");
                            // An empty media list ends the hook before any list or dialog is made.
                            if (mediaEnts.isEmpty()) return;
                            // These are parallel lists. Index i holds a type code (0 for video or
                            // animated GIF, 1 for image) and the matching URL, and getItem and
                            // both click handlers rely on them keeping the same length and order.
                            final List<Integer> mediaTypes = new ArrayList<>();
                            final List<String> mediaUrls = new ArrayList<>();
                            // for each item
                            for (Object media : mediaEnts) {
                                // skip missing entries
                                if (media == null) continue;
                                // The type is compared by its string form. Types other than VIDEO,
                                // ANIMATED_GIF and IMAGE add nothing, so the final count can be
                                // lower than the entity count, or zero.
                                final String type = HookHelper.getField(media, "s").toString();
                                if ("VIDEO".equals(type) || "ANIMATED_GIF".equals(type)) {
                                    Object videoInfo = HookHelper.getField(media, "y");
                                    List<?> variants = (List<?>) HookHelper.getField(videoInfo, "c");
                                    // An entity with no variants is skipped, because
                                    // selectLargestVariant cannot handle an empty list.
                                    if (variants.isEmpty()) continue;
                                    mediaTypes.add(0);
                                    mediaUrls.add(selectLargestVariant(variants));
                                } else if ("IMAGE".equals(type)) {
                                    // Images use field q as their URL, not the variant list used
                                    // for videos.
                                    String mediaUrl = (String) HookHelper.getField(media, "q");
                                    mediaTypes.add(1);
                                    // The image URL is rewritten into the name=orig query form. A
                                    // URL that does not match the extension pattern is kept as it
                                    // is.
                                    mediaUrls.add(toOriginalUrl(mediaUrl));
                                }
                            }
                            int size = mediaUrls.size();
                            // If every entity was skipped, no dialog is shown.
                            if (size > 0) {
                                // Calling get on field h yields the activity that hosts the
                                // dialog. A null result falls back to
                                // ActivityTracker.requireActivity().
                                Object holder = HookHelper.callMethod(HookHelper.getField(param.thisObject, "h"), "get");
                                final Activity activity = holder != null
                                        ? (Activity) holder
                                        : ActivityTracker.requireActivity();
                                // Only this array's length is used, as the adapter's row count.
                                // Each row's visible title is formatted again in getView, numbered
                                // from 1.
                                final String[] items = new String[size];
                                for (int i = 0; i < size; i++) {
                                    items[i] = String.format(ModuleResources.getString(R.string.download_media_item_pattern), i + 1);
                                }
                                // The adapter is set with a null click listener, so tapping a row
                                // does nothing by itself. Every action goes through the two
                                // buttons inside each row. The dialog's only button carries the
                                // system cancel label and has no listener, so it just closes the
                                // list.
                                AlertDialog dialog = new AlertDialog.Builder(activity)
                                        .setTitle(ModuleResources.getString(R.string.select_download_item))
                                        .setAdapter(new BaseAdapter() {
                                            @Override
                                            public int getCount() {
                                                return items.length;
                                            }

                                            @Override
                                            public Object getItem(int i) {
                                                // Each row's payload is "type url" joined by one
                                                // space. Both click handlers split it on spaces and
                                                // read parts 0 and 1.
                                                return mediaTypes.get(i) + " " + mediaUrls.get(i);
                                            }

                                            @Override
                                            public long getItemId(int id) {
                                                return id;
                                            }

                                            @Override
                                            public View getView(int id, View view, ViewGroup parent) {
                                                // A recycled row is found again by the ids text1,
                                                // button1 and button2 set when it was built, so
                                                // those ids must stay. Its listeners read the tag at
                                                // click time, so once the tags are refreshed they
                                                // act on the new position.
                                                if (view != null) {
                                                    // A recycled row takes this position's title and payloads.
                                                    ((TextView) view.findViewById(android.R.id.text1)).setText(ModuleResources.getFormattedString(R.string.download_media_item_pattern, id + 1));
                                                    // Both buttons carry the same payload string. Which
                                                    // action runs depends only on the button.
                                                    view.findViewById(android.R.id.button1).setTag(getItem(id));
                                                    view.findViewById(android.R.id.button2).setTag(getItem(id));
                                                    return view;
                                                }
                                                // A new row is a horizontal LinearLayout holding a
                                                // title, a copy button and a download button, in
                                                // that order.
                                                LinearLayout mainLayout = new LinearLayout(activity);
                                                mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                                                TypedValue dialogPreferredPadding = new TypedValue();
                                                activity.getTheme().resolveAttribute(android.R.attr.dialogPreferredPadding, dialogPreferredPadding, true);
                                                // Horizontal padding is the pixel size of the
                                                // theme's dialogPreferredPadding resource, and
                                                // vertical padding is 6dp on each side. If the
                                                // attribute resolves to an inline value instead of a
                                                // resource, resourceId is 0 and
                                                // getDimensionPixelSize throws.
                                                int padding = activity.getResources().getDimensionPixelSize(dialogPreferredPadding.resourceId);
                                                mainLayout.setPadding(padding, DisplayUtils.dpToPx(6.0F), padding, DisplayUtils.dpToPx(6.0F));
                                                // setup item content
                                                TextView itemTitle = new TextView(activity);
                                                // This id is what the recycled-row branch uses to
                                                // find the title.
                                                itemTitle.setId(android.R.id.text1);
                                                TypedValue textAppearanceLarge = new TypedValue();
                                                activity.getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, textAppearanceLarge, true);
                                                itemTitle.setTextAppearance(textAppearanceLarge.resourceId);
                                                itemTitle.setText(String.format(ModuleResources.getFormattedString(R.string.download_media_item_pattern, id + 1)));
                                                // setup item layout params
                                                LinearLayout.LayoutParams itemTitleParams = new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,  // width
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, // height
                                                        1.0f // weight
                                                );
                                                // With width wrap_content and weight 1, the title
                                                // takes all the remaining width, which pushes the
                                                // two fixed-size buttons to the row's end.
                                                itemTitleParams.gravity = Gravity.CENTER_VERTICAL;
                                                mainLayout.addView(itemTitle, itemTitleParams);
                                                // Night mode is read from the activity's
                                                // configuration. In night mode both icons get a
                                                // white SRC_ATOP tint; otherwise they keep the
                                                // drawable's own colors.
                                                final boolean nightMode = (activity.getResources().getConfiguration().uiMode &
                                                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                                                // setup copy item button
                                                ImageButton copyItem = new ImageButton(activity);
                                                // button1 is the copy button and button2 is the
                                                // download button. The recycled-row branch relies on
                                                // these ids.
                                                copyItem.setId(android.R.id.button1);
                                                copyItem.setTag(getItem(id));
                                                if (nightMode) copyItem.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                                copyItem.setImageResource(parent.getResources().getIdentifier("ic_vector_layers_stroke", "drawable", parent.getContext().getPackageName()));
                                                copyItem.setBackgroundColor(Color.TRANSPARENT);
                                                // setup copy item layout params
                                                setRippleBackground(activity, copyItem);
                                                LinearLayout.LayoutParams copyItemParams = new LinearLayout.LayoutParams(
                                                        DisplayUtils.dpToPx(48.0F),
                                                        DisplayUtils.dpToPx(48.0F));
                                                // Each button is a 48dp square with a 6dp left
                                                // margin, which spaces it from the title and from
                                                // the other button.
                                                copyItemParams.leftMargin = DisplayUtils.dpToPx(6.0F);
                                                mainLayout.addView(copyItem, copyItemParams);
                                                // setup download item button
                                                ImageButton downloadItem = new ImageButton(activity);
                                                downloadItem.setId(android.R.id.button2);
                                                downloadItem.setTag(getItem(id));
                                                if (nightMode) downloadItem.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                                // Both icons are looked up by name in the host
                                                // package through the parent's resources.
                                                downloadItem.setImageDrawable(ContextCompat.getDrawable(activity, parent.getResources().getIdentifier("ic_vector_incoming", "drawable", parent.getContext().getPackageName())));
                                                downloadItem.setBackgroundColor(Color.TRANSPARENT);
                                                // apply download item layout params
                                                setRippleBackground(activity, downloadItem);
                                                LinearLayout.LayoutParams downloadItemParams = new LinearLayout.LayoutParams(
                                                        DisplayUtils.dpToPx(48.0F),
                                                        DisplayUtils.dpToPx(48.0F));
                                                downloadItemParams.leftMargin = DisplayUtils.dpToPx(6.0F);
                                                mainLayout.addView(downloadItem, downloadItemParams);
                                                // setup listeners
                                                copyItem.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The URL is the second space-separated part of the
                                                        // tag, read at click time, so a recycled row copies
                                                        // its current item.
                                                        String url = view.getTag().toString().split(" ")[1];
                                                        ClipboardManager clipboard = ContextCompat.getSystemService(AppContextHolder.getContext(), ClipboardManager.class);
                                                        ClipData data = ClipData.newPlainText(null, url);
                                                        clipboard.setPrimaryClip(data);
                                                        // After the clipboard is written, the clipboard
                                                        // app-op is checked for this process's uid and
                                                        // package to pick the toast. MODE_ALLOWED or
                                                        // MODE_FOREGROUND shows the copied message; any
                                                        // other mode shows the message asking the user to
                                                        // copy by hand.
                                                        AppOpsHelper opsHelper = new AppOpsHelper(AppContextHolder.getContext());
                                                        int myUid = android.os.Process.myUid();
                                                        String packageName = AppContextHolder.getContext().getPackageName();
                                                        int result;
                                                        // From API 29 the check goes through AppOpsUtils.
                                                        // Older releases query the op by its string name
                                                        // with checkOpNoThrow, which returns a mode instead
                                                        // of throwing for a denied op.
                                                        if (Build.VERSION.SDK_INT >= 29) {
                                                            result = AppOpsUtils.checkClipboardOp(opsHelper.appOps, myUid, packageName);
                                                        } else {
                                                            result = opsHelper.appOps.checkOpNoThrow("android:write_clipboard", myUid, packageName);
                                                        }
                                                        boolean granted = result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_FOREGROUND;
                                                        if (granted) { // clipboard write is allowed
                                                            String message = ModuleResources.getString(R.string.link_copied);
                                                            // A missing message string fails with a
                                                            // NullPointerException instead of showing an empty
                                                            // toast, and the same check guards both branches.
                                                            if (message == null) {
                                                                throw new NullPointerException("text == null");
                                                            }
                                                            Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            String message = ModuleResources.getString(R.string.link_copied_manually);
                                                            if (message == null) {
                                                                throw new NullPointerException("text == null");
                                                            }
                                                            Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                                downloadItem.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // type id and url
                                                        final String[] item = view.getTag().toString().split(" ");
                                                        // Type code 0 (video or animated GIF) and any other
                                                        // value (image) pick the MIME type that fixes the
                                                        // file's extension below.
                                                        final int type = Integer.parseInt(item[0]);
                                                        final String url = item[1];
                                                        // The progress dialog runs from 0 to 100. It cannot
                                                        // be closed by back or by an outside touch, so its
                                                        // Hide and Cancel buttons are the only ways to close
                                                        // it.
                                                        ProgressDialog progressDialog = new ProgressDialog(activity);
                                                        // setup dialog parameters
                                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                        progressDialog.setTitle(ModuleResources.getString(R.string.downloading));
                                                        progressDialog.setProgress(0);
                                                        progressDialog.setMax(100);
                                                        // Paired with setCanceledOnTouchOutside below, this
                                                        // leaves only the dialog's buttons to close it.
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.setCanceledOnTouchOutside(false);
                                                        // get temporal folder
                                                        File externalFolder = activity.getExternalMediaDirs()[0];
                                                        File destinationFolder = new File(externalFolder, "XAuxiliary");
                                                        // create temporal folder (if needed)
                                                        destinationFolder.mkdirs();
                                                        // detect mime-type by type id
                                                        String mime;
                                                        // Only two MIME types are used: video/mp4 for code 0
                                                        // and image/jpeg otherwise. Animated GIFs also have
                                                        // code 0, so they are saved as mp4.
                                                        if (type == 0) {
                                                            mime = "video/mp4";
                                                        } else {
                                                            mime = "image/jpeg";
                                                        }
                                                        // generate filename
                                                        String fileName;
                                                        // Traced for an image URL ending in
                                                        // "/media/abc?format=jpg&name=orig": there is no
                                                        // '#', so nothing is cut; the query is cut at '?',
                                                        // leaving ".../media/abc"; the path is cut after the
                                                        // last '/', leaving "abc"; and since there is no
                                                        // dot, the MIME map's extension for image/jpeg is
                                                        // appended. An empty URL, or one whose last segment
                                                        // is empty, is named by the current time instead.
                                                        if (!TextUtils.isEmpty(url)) {
                                                            // trim fragment
                                                            int indexHash = url.lastIndexOf('#');
                                                            // A '#' or '?' at index 0 is not treated as a
                                                            // separator, because both checks need an index above
                                                            // 0.
                                                            if (indexHash > 0) {
                                                                fileName = url.substring(0, indexHash);
                                                            } else {
                                                                fileName = url;
                                                            }
                                                            // trim params
                                                            int indexParams = fileName.lastIndexOf('?');
                                                            if (indexParams > 0) {
                                                                fileName = fileName.substring(0, indexParams);
                                                            }
                                                            // trim path
                                                            int lastSlash = fileName.lastIndexOf('/');
                                                            // A name without any '/' is kept whole.
                                                            if (lastSlash >= 0) {
                                                                fileName = fileName.substring(lastSlash + 1);
                                                            }
                                                            // check the url contains a file name
                                                            if (!fileName.isEmpty()) {
                                                                int filenameSplitIndex = fileName.lastIndexOf('.');
                                                                // A name with no dot gets the MIME extension
                                                                // appended. If the map has no extension for the
                                                                // type, the name stays bare.
                                                                if (filenameSplitIndex < 0) {
                                                                    // generate extension based on mime and set it
                                                                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                                                    if (!TextUtils.isEmpty(extension)) {
                                                                        fileName = fileName + "." + extension;
                                                                    }
                                                                } else {
                                                                    // determine mime by extension
                                                                    String extension = fileName.substring(filenameSplitIndex + 1);
                                                                    // An existing extension is kept only when the map
                                                                    // gives exactly the chosen MIME type for it;
                                                                    // otherwise the part after the last dot is replaced.
                                                                    // For example, "abc.png" saved as an image does not
                                                                    // map to image/jpeg, so it becomes "abc." plus the
                                                                    // map's JPEG extension. If the map has no extension
                                                                    // for the type, the original name stays.
                                                                    String probablyMime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(extension)) : null;
                                                                    if (!mime.equals(probablyMime)) {
                                                                        // determine extension by mime
                                                                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                                                        // replace extension with the mime-based one
                                                                        if (!TextUtils.isEmpty(extension)) {
                                                                            fileName = fileName.substring(0, filenameSplitIndex) + "." + extension;
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // generate extension based on mime
                                                                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                                                // Without a usable name, the file is named by
                                                                // System.currentTimeMillis(), with the MIME
                                                                // extension added when the map has one.
                                                                if (!TextUtils.isEmpty(extension)) {
                                                                    // generate name based on time and extension
                                                                    fileName = System.currentTimeMillis() + "." + extension;
                                                                } else {
                                                                    // generate name based on time
                                                                    fileName = String.valueOf(System.currentTimeMillis());
                                                                }
                                                            }
                                                        } else {
                                                            // generate extension based on mime
                                                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                                            // Same time-based naming as above, here for an empty
                                                            // URL.
                                                            if (!TextUtils.isEmpty(extension)) {
                                                                // generate name based on time and extension
                                                                fileName = System.currentTimeMillis() + "." + extension;
                                                            } else {
                                                                // generate name based on time
                                                                fileName = String.valueOf(System.currentTimeMillis());
                                                            }
                                                        }
                                                        // Data is written to "<name>.preload" in the same
                                                        // folder. The final name is kept separately for the
                                                        // notification, the subscription key and the task.
                                                        final String temporalFileName = fileName + ".preload";
                                                        File partialFile = new File(destinationFolder, temporalFileName);
                                                        // notification
                                                        Application application = BaseHookInit.requireApplication();
                                                        NotificationHost.NotificationListener notificationSetup = new DownloadNotifier(activity, fileName);
                                                        NotificationHost.Builder notificationBuilder = new NotificationHost.Builder(application, notificationSetup);
                                                        notificationBuilder.enableChannel();
                                                        notificationBuilder.enableNotification();
                                                        // The same host is later handed to the task and the
                                                        // cancel listener, so they update the same
                                                        // notification.
                                                        final NotificationHost notificationHost = notificationBuilder.build();
                                                        // setup progress
                                                        notificationHost.maxProgress = 100;
                                                        // Progress limits are set on the host and its compat
                                                        // builder before the first show, so the notification
                                                        // starts determinate at 0 of 100.
                                                        NotificationCompatBuilder compatBuilder = notificationHost.compatBuilder;
                                                        compatBuilder.progressMax = 100;
                                                        compatBuilder.progress = 0;
                                                        // The notification is then shown with the file
                                                        // name's hash code as its id. DownloadNotifier uses
                                                        // the same number as the request code of its cancel
                                                        // PendingIntent.
                                                        compatBuilder.progressIndeterminate = false;
                                                        // notification id from the file name
                                                        notificationHost.showNotification(fileName.hashCode());
                                                        // build download client
                                                        ApiClient.DefaultBuilder apiBuilder = new ApiClient.DefaultBuilder();
                                                        // HttpUrl.get throws IllegalArgumentException for a
                                                        // string that is not a valid http or https URL, so a
                                                        // malformed media URL fails here, before the
                                                        // subscription is created.
                                                        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                                                        apiBuilder.requestBuilder.url(urlBuilder.build());
                                                        OkHttpClient client = apiBuilder.clientBuilder.build();
                                                        Request request = apiBuilder.requestBuilder.build();
                                                        // create ranged access file
                                                        ApiClient.DiskCacheBuilder cacheBuilder = new ApiClient.DiskCacheBuilder(client, request, partialFile);
                                                        // The disk cache builder holds the client, the
                                                        // request, the partial file, 12 threads and the
                                                        // buffer size set beside it. RangePlanner,
                                                        // DownloadMapper and ProgressConsumer all receive
                                                        // this same builder.
                                                        cacheBuilder.threads = 12;
                                                        cacheBuilder.bufferSize = 1048576; // 1 MiB
                                                        // setup task object
                                                        DownloadTask downloadTask = new DownloadTask(progressDialog, notificationHost, fileName, partialFile,
                                                                activity, destinationFolder);
                                                        // setup subscription
                                                        Observable observable = Observable.create(new RangePlanner(cacheBuilder));
                                                        // RangePlanner's source runs on the io scheduler,
                                                        // and DownloadMapper expands each emission. Results
                                                        // return to the main thread, where ProgressConsumer
                                                        // handles each item, ErrorConsumer handles a failure
                                                        // and DeleteFileAction handles completion. Delivery
                                                        // on the main thread lets them update the dialog and
                                                        // the notification.
                                                        Disposable subscription = observable
                                                                .subscribeOn(Schedulers.io())
                                                                .flatMap(new DownloadMapper(cacheBuilder))
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(
                                                                        new ProgressConsumer(cacheBuilder, downloadTask),
                                                                        new ErrorConsumer(downloadTask),
                                                                        new DeleteFileAction(downloadTask)
                                                                );
                                                        // Stored under the final file name, the value that
                                                        // the notification's cancel broadcast carries.
                                                        downloadSubscriptions.put(fileName, subscription);
                                                        // hide button
                                                        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, ModuleResources.getString(R.string.hide), (DialogInterface.OnClickListener) null);
                                                        // Hide has a null listener, so it only dismisses the
                                                        // dialog and the download keeps running. Cancel
                                                        // hands the file name, subscription, notification
                                                        // host and partial file to CancelDownloadListener.
                                                        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), new CancelDownloadListener(fileName, subscription, notificationHost, partialFile));
                                                        // The dialog is handed to MainHook, and its hashCode
                                                        // is then stored in lastDialogHash, overwriting the
                                                        // value from any earlier download.
                                                        MainHook.registerDialog(progressDialog);
                                                        // remember last opened dialog
                                                        lastDialogHash = progressDialog.hashCode();
                                                    }
                                                });
                                                return mainLayout;
                                            }
                                        }, null)
                                        .setPositiveButton(android.R.string.cancel, null).create();
                                // The list dialog is passed to MainHook.registerDialog rather than
                                // shown in this method.
                                MainHook.registerDialog(dialog);
                            }
                        }
                    }
                }));
    }

    /**
     * Gives a button the theme's borderless selectable background, used as a ripple. Both the copy
     * and the download buttons pass through here.
     */
    public static void setRippleBackground(final Activity activity, ImageButton downloadItem) {
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        Drawable backgroundRipple = ContextCompat.getDrawable(activity, typedValue.resourceId);
        // Only a RippleDrawable is recolored, to a fixed color; any other drawable is used as the
        // theme supplies it.
        if (backgroundRipple instanceof RippleDrawable)
            ((RippleDrawable) backgroundRipple).setColor(ColorStateList.valueOf(0xFFBEBEBE));
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the drawable goes on the foreground, so the transparent background the
            // caller set stays. Below 23 it replaces the background, because View.setForeground is
            // only available from API 23 on plain views.
            downloadItem.setForeground(backgroundRipple);
        } else {
            downloadItem.setBackground(backgroundRipple);
        }
    }
}
