// Stands in for AndroidX's WindowCompat on API 30+.
package C;

import android.view.Window;

public final class Z_2 {
    public static void a(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
