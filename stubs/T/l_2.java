// Stands in for AndroidX's SwipeRefreshLayout under its shrunk name: the same layout as swipe.RefreshLayout.
package T;

import android.content.Context;

import swipe.RefreshLayout;

public final class l_2 extends RefreshLayout {
    public l_2(Context context) {
        super(context);
    }
}
