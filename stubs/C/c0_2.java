// Stands in for AndroidX's edge-to-edge helpers on API 29+: no contrast scrim behind the system bars.
package C;

import android.view.Window;

public final class c0_2 {
    public static void j(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void q(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
