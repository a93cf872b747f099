// Stands in for AndroidX's OnApplyWindowInsetsListener.
package C;

import android.view.View;

public interface t_2 {
    o0_2 a(View view, o0_2 insets);
}
