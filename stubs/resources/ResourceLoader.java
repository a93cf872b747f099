// Stands in for AppCompat's AppCompatResources.getDrawable.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Skips AppCompat's drawable tinting.
 */
public final class ResourceLoader {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
