/*
 * A row of four equal-width text items, one per sort order, where an item's index is the order
 * value passed to the listener. Tapping an item that is not current makes it current, recolors the
 * row and reports it; tapping the current item does nothing.
 */
package com.velnolia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;

/**
 * The orders of a goods list: 综合, 最新, 销量, 价格 (lowest first). Choosing another order marks it
 * and tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    public static final int ORDER_DEFAULT = 0;
    public static final int ORDER_NEWEST = 1;
    public static final int ORDER_SALES = 2;
    public static final int ORDER_PRICE = 3;
    /**
     * An entry's index in NAMES is its order value, so this array and the ORDER_ constants must
     * stay in the same sequence.
     */
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};

    private int order = ORDER_DEFAULT;
    private OnOrderChangedListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            final int itemOrder = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeated tap on the chosen item is ignored, so the listener hears only
                    // real changes.
                    if (itemOrder != order) {
                        order = itemOrder;
                        mark();
                        if (listener != null) {
                            listener.onOrderChanged(order);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among the four items.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colors the default order at creation, before any tap has happened.
        mark();
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == order ? R.color.color_title : R.color.color_big_title));
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(int order);
    }
}
