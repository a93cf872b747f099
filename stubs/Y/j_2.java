// Stands in for small AndroidX holders the shrinker merged into one class, told apart by kind: 0 a
// web-message listener, 1 a document-start script handle, 2 a synchronous activity result, 24 the
// splash screen (z.b_2 from API 31). b holds the listener, handle, result or activity.
package Y;

import android.app.Activity;
import android.util.TypedValue;

public class j_2 {
    public final int a;
    public final Object b;

    public j_2(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }

    /** Splash hand-off: a splash theme names the theme to take after it; a theme without one keeps its own. */
    public void y() {
        Activity activity = (Activity) b;
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
