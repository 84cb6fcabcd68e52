package com.velnolia.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Drives a goods list's float buttons. Past the first screen they show: while the list scrolls,
 * the last visible position and the count ("current/total"); at rest, the to-top button, which
 * scrolls the list back to its start.
 */
public class FloatBtnHelper {

    /** Positions before this one are the first screen. */
    private static final int FIRST_SCREEN = 6;

    private final View floatBtn;
    private final View numLayout;
    private final TextView current;
    private final TextView total;
    private final View toTop;

    public FloatBtnHelper(View floatBtn, View numLayout, TextView current, TextView total, View toTop) {
        this.floatBtn = floatBtn;
        this.numLayout = numLayout;
        this.current = current;
        this.total = total;
        this.toTop = toTop;
    }

    public void attach(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                update(recyclerView, ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
            }
        });
    }

    /** Shows the list's position; the to-top button then scrolls this list. */
    public void update(final RecyclerView list, int position) {
        current.setText(String.valueOf(position + 1));
        total.setText(String.valueOf(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
        floatBtn.setVisibility(position >= FIRST_SCREEN ? View.VISIBLE : View.GONE);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }
}
