// Stands in for AndroidX's splash screen from API 31.
package z;

import android.app.Activity;

public final class b_2 extends Y.j_2 {
    public b_2(Activity activity) {
        super(31, activity);
    }
}
