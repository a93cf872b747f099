// Stands in for AndroidX's ViewCompat insets hookup.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        // A null listener is wrapped here, unlike AndroidX, which clears the view's listener.
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.onApplyWindowInsets(target, new WindowInsetsCompat(insets)).insets);
    }
}
