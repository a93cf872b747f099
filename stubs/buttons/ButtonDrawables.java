// Stands in for AndroidX's CompoundButtonCompat.getButtonDrawable.
package buttons;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class ButtonDrawables {
    /**
     * This needs API 23, unlike the compat class.
     */
    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
