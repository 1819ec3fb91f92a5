/*
 * Creates an adaptive icon directly from an image content URI.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconCompat2 {
    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
