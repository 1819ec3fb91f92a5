/*
 * Value wrapper around a possibly null DisplayCutout whose equality, hash and text all follow the
 * wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so only another DisplayCutoutCompat can compare equal.
        if (o == null || DisplayCutoutCompat.class != o.getClass()) {
            return false;
        }
        DisplayCutoutCompat other = (DisplayCutoutCompat) o;
        return ObjectUtils.equal(this.cutout, other.cutout);
    }

    @Override
    public final int hashCode() {
        // A null cutout hashes to 0 instead of throwing.
        return this.cutout == null ? 0 : this.cutout.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderFactory.create("DisplayCutoutCompat{").append(this.cutout).append("}").toString();
    }
}
