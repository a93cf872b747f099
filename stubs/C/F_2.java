// Stands in for AndroidX's ViewCompat insets hookup.
package C;

import android.view.View;

public final class F_2 {
    public static void u(View view, t_2 listener) {
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.a(target, new o0_2(insets)).insets);
    }
}
