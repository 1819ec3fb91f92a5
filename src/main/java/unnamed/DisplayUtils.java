package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils {
    /**
     * Pixels for the given dp on the system display metrics, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
