// Stands in for AndroidX's SwipeRefreshLayout.OnRefreshListener.
package swipe;

public interface RefreshListener {
    void onRefresh();
}
