/*
 * Lets the user drag this layout around its parent while plain taps still reach its children.
 * onInterceptTouchEvent records the down point and the start position, and takes the gesture once
 * the finger has moved beyond the touch slop; onTouchEvent then moves the view by the finger's
 * travel, kept inside the parent.
 */
package com.velnolia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating layout the user can drag within its parent; a touch that does not move reaches its
 * children as a tap.
 */
public class DragFloatView extends RelativeLayout {

    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because the view itself moves, so its own
            // coordinates would shift under the finger.
            dragging = Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            android.view.View parent = (android.view.View) getParent();
            // Clamped between 0 and parent width minus own width: parent 1080, view 200, start 900
            // and a finger move of +300 give 1200, which is set to 880.
            setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + ev.getRawX() - downX)));
            setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + ev.getRawY() - downY)));
        }
        return true;
    }
}
