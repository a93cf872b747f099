// Stands in for AndroidX's WindowInsetsControllerCompat below API 26: the same flags, which the system
// reads from API 23 (status) and 26 (navigation).
package C;

import android.view.Window;

public final class p0_2 extends q0_2 {
    public p0_2(Window window) {
        super(window);
    }
}
