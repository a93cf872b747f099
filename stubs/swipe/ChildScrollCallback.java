// Stands in for AndroidX's SwipeRefreshLayout.OnChildScrollUpCallback.
package swipe;

import android.view.View;

public interface ChildScrollCallback {
    boolean canChildScrollUp(RefreshLayout parent, View child);
}
