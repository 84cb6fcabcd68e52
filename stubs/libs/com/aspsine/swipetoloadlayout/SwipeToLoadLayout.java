package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for SwipeToLoadLayout (the library is served by no registry): pull-to-refresh around
 * one scrolling child, the layout's first child. Pulling down while the child is at its top shows
 * a header; released far enough, or on setRefreshing(true), it refreshes and tells the listener
 * until setRefreshing(false). While refresh is disabled a drag goes on to the child, unless a touch
 * listener watches this layout: then the pull is taken for the listener, which may turn refresh on,
 * and refreshes only once refresh is enabled.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final int touchSlop;
    private final int refreshDistance;
    private final TextView header;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private boolean watched;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDistance, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        super.setOnTouchListener(touchListener);
        watched = touchListener != null;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && (!refreshEnabled || this.refreshing)) {
            return;
        }
        this.refreshing = refreshing;
        header.setText("正在刷新…");
        header.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    private View target() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            pulling = (refreshEnabled || watched) && ev.getY() - downY > touchSlop
                    && !ViewCompat.canScrollVertically(target(), -1);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float distance = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (refreshEnabled && !refreshing) {
                    header.setText(distance >= refreshDistance ? "松开刷新" : "下拉刷新");
                    header.setVisibility(distance > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    header.setVisibility(GONE);
                    if (refreshEnabled && distance >= refreshDistance) {
                        setRefreshing(true);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
