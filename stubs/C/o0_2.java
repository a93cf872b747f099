// Stands in for AndroidX's WindowInsetsCompat: the platform insets, read per type mask.
package C;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

public final class o0_2 {
    /** The compat object's implementation, which reads the insets: this same object here. */
    public final o0_2 a = this;
    public final WindowInsets insets;

    public o0_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the types in the mask (the platform's WindowInsets.Type bits); before API 30 the system window insets. */
    public Sides f(int typeMask) {
        if (Build.VERSION.SDK_INT < 30) {
            return new Sides(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        Insets sides = insets.getInsets(typeMask);
        return new Sides(sides.left, sides.top, sides.right, sides.bottom);
    }

    /** Left, top, right and bottom. */
    public static final class Sides {
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        public Sides(int left, int top, int right, int bottom) {
            this.a = left;
            this.b = top;
            this.c = right;
            this.d = bottom;
        }
    }
}
