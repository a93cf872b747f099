// Stands in for AndroidX's WindowInsetsControllerCompat on API 30+: light system bars through the insets controller.
package C;

import android.view.Window;
import android.view.WindowInsetsController;

public final class r0 extends q0.b_2 {
    public final Window window;

    public r0(Window window) {
        this.window = window;
    }

    @Override
    public void setAppearanceLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void setAppearanceLightNavigationBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
