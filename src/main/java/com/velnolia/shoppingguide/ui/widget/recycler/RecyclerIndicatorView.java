/*
 * A horizontal list bound to a ViewPager and the list of rounds it pages through, one item per
 * round at the same index. setViewPager keeps both, starts at the pager's current page and listens
 * for page changes; each change rebinds every item so only the selected one is marked, then
 * scrolls smoothly to it. An item tap only sets the pager's page, and the marking comes back
 * through that listener.
 */
package com.velnolia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * The strip of 咚咚抢 rounds above their pager: each shows its time and state; a tap shows its
 * page, and a page change marks its round and scrolls the strip to it.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * A round's status indexes this array, so it must be 0, 1 or 2.
     */
    private static final int[] STATES = {R.string.round_ended, R.string.round_on, R.string.round_to_come};

    private List<RushBuyRoundBean> rounds;
    private ViewPager viewPager;
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager, List<RushBuyRoundBean> roundList) {
        viewPager = pager;
        rounds = roundList;
        // selected is read before the adapter exists, so the first bind already marks the current
        // page.
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // notifyDataSetChanged rebinds all items, which is how the old round loses its
                // mark.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new RoundAdapter());
        // Jumps to the current round without animation; later page changes scroll smoothly.
        scrollToPosition(selected);
    }

    private class RoundAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_round, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            RushBuyRoundBean round = rounds.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_round_time)).setText(round.getRound_show());
            ((TextView) holder.itemView.findViewById(R.id.tv_round_state)).setText(STATES[round.getStatus()]);
            holder.itemView.setSelected(position == selected);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; marking and scrolling follow from onPageSelected.
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rounds.size();
        }
    }
}
