/*
 * Immutable left, top, right and bottom inset values with value equality, convertible to
 * android.graphics.Insets through InsetsApi. Calling of() with four zeros returns the shared EMPTY
 * instance instead of allocating.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    /**
     * Shared zero instance returned by of(0, 0, 0, 0).
     */
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // For example, of(0, 0, 0, 0) returns EMPTY and of(0, 4, 0, 0) returns a new instance; a
        // zero instance built with the constructor still equals EMPTY because equals compares
        // fields.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new InsetsCompat(left, top, right, bottom);
    }

    public final Insets toInsets() {
        return InsetsApi.of(this.left, this.top, this.right, this.bottom);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        return this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For example, (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810; large values wrap silently
        // on int overflow.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = StringBuilderFactory.create("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }

    public static final class InsetsApi {
        /**
         * android.graphics.Insets exists only from API 29, so toInsets must only be reached on
         * such devices.
         */
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
