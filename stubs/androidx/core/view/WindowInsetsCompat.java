// Stands in for AndroidX's WindowInsetsCompat: the platform insets, read per type mask.
package androidx.core.view;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    /** The compat object's implementation, which reads the insets: this same object here. */
    public final WindowInsetsCompat impl = this;
    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the types in the mask (the platform's WindowInsets.Type bits); before API 30 the system window insets. */
    public Sides getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT < 30) {
            return new Sides(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        Insets sides = insets.getInsets(typeMask);
        return new Sides(sides.left, sides.top, sides.right, sides.bottom);
    }

    public static final class Sides {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Sides(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
