// Stands in for AndroidX's SwipeRefreshLayout: a downward pull from the top, unless the child can
// scroll up, shows the spinner and calls the listener; setRefreshing(false) hides the spinner.
package swipe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class RefreshLayout extends ViewGroup {
    public final ProgressBar spinner;
    public RefreshListener listener;
    public ChildScrollCallback scrollCallback;
    public boolean refreshing;
    private final int touchSlop;
    private final float pullDistance;
    private float startY;

    public RefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setOnChildScrollUpCallback(ChildScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Only the first color is used. SwipeRefreshLayout's spinner cycles through every color it is
     * given.
     */
    public void setColorSchemeColors(int... colors) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The spinner is hidden at once, where SwipeRefreshLayout animates it out.
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            bringChildToFront(spinner);
        }
    }

    private View target() {
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) != spinner) {
                return getChildAt(index);
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = target();
        if (scrollCallback != null) {
            return scrollCallback.canChildScrollUp(this, target);
        }
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - startY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        // The raw finger travel is compared with 64dp. SwipeRefreshLayout halves the travel first,
        // so it needs about 128dp of pull.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - startY > pullDistance) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // Padding is ignored here. SwipeRefreshLayout measures and lays out its child inside the
        // padding.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        View target = target();
        if (target != null) {
            target.measure(width, height);
        }
        spinner.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View target = target();
        if (target != null) {
            target.layout(0, 0, right - left, bottom - top);
        }
        int spinnerLeft = (right - left - spinner.getMeasuredWidth()) / 2;
        spinner.layout(spinnerLeft, touchSlop, spinnerLeft + spinner.getMeasuredWidth(), touchSlop + spinner.getMeasuredHeight());
    }
}
