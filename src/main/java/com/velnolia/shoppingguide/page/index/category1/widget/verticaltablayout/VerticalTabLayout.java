/*
 * ScrollView holding one vertical LinearLayout strip of TabView children built from a TabProvider.
 * setTabAdapter rebuilds the strip and selects position 0. Taps and outside calls both go through
 * setTabSelected. It unchecks the old tab, checks the new one, scrolls the new one toward the
 * middle and notifies the listeners. selectedPosition is the only record of which child is
 * checked, and -1 means none.
 */
package com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling list of tabs made from a TabProvider. A tap selects its tab and tells the
 * listeners; setTabSelected selects a tab the same way.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applied to each tab's layout params when setTabAdapter builds it, so setTabHeight affects
     * only tabs built after the call.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /**
     * Listeners added after setTabAdapter miss its initial selection of tab 0.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Replaces the tabs by the provider's and selects the first. */
    public void setTabAdapter(TabProvider adapter) {
        tabStrip.removeAllViews();
        // Reset before rebuilding so the old index never points into the new strip.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final TabView tab = new TabView(getContext(), adapter.getTabTitle(i));
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // An empty provider leaves nothing selected and sends no callback.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void setTabSelected(int position) {
        // Out-of-range positions are ignored without a callback, and so is every call while the
        // strip is empty.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        VerticalTabItemView tab = (VerticalTabItemView) tabStrip.getChildAt(position);
        // Selecting the tab that is already current changes nothing and fires onTabReselected
        // instead.
        if (position == selectedPosition) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        // Skipped only while nothing is selected yet, as on the first selection after
        // setTabAdapter.
        if (selectedPosition >= 0) {
            ((VerticalTabItemView) tabStrip.getChildAt(selectedPosition)).setChecked(false);
        }
        selectedPosition = position;
        tab.setChecked(true);
        // Scrolls so the tab's top sits half a view height below the top edge, clamped at 0. For
        // example, tab top 900 and height 600 scroll to 600, while tab top 100 scrolls to 0.
        smoothScrollTo(0, Math.max(0, tab.getTop() - getHeight() / 2));
        // Listeners run after the checked state and selectedPosition are updated, so they see the
        // new selection.
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemView tab, int position);

        void onTabReselected(VerticalTabItemView tab, int position);
    }
}
