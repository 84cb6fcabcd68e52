/*
 * Adds the favorites marks to the base goods list: an expired label on each row and, in manage
 * mode, a checkbox. Ticks are kept as goods ids in a set apart from the rows. Both tick and a row
 * tap redraw the list and run the callback the owner passed in, so the owner can update its own
 * checkboxes.
 */
package com.velnolia.shoppingguide.page.favorite;

import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The favorites: expired ones are marked; in manage mode each item has a tick, and a tap ticks it.
 */
public class FavoriteGoodsAdapter extends GoodsListAdapter {

    /**
     * Holds ids in the order they were ticked. The set never holds an id twice, and getTicked
     * hands out a copy.
     */
    private final Set<String> ticked = new LinkedHashSet<>();
    private final Runnable onTickChanged;
    private boolean manage;

    public FavoriteGoodsAdapter(Runnable onTickChanged) {
        this.onTickChanged = onTickChanged;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        // Switching mode either way drops every tick.
        ticked.clear();
        notifyDataSetChanged();
    }

    /** Ticks, or unticks, all the goods, or only the expired ones. */
    public void tick(boolean tick, boolean expiredOnly) {
        // With expiredOnly, goods still on offer keep their tick state, so unticking the expired
        // ones leaves ticked valid goods ticked.
        for (NormGoodsBean goods : goodsList) {
            if (!expiredOnly || goods.isExpired()) {
                if (tick) {
                    ticked.add(goods.getId());
                } else {
                    ticked.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
        onTickChanged.run();
    }

    /** How many goods there are, or expired ones; ticked only, when asked. */
    public int count(boolean expiredOnly, boolean tickedOnly) {
        int count = 0;
        for (NormGoodsBean goods : goodsList) {
            // Both filters are optional; for example, count(true, true) counts only goods that are
            // both expired and ticked.
            if ((!expiredOnly || goods.isExpired()) && (!tickedOnly || ticked.contains(goods.getId()))) {
                count++;
            }
        }
        return count;
    }

    public List<String> getTicked() {
        return new ArrayList<>(ticked);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final NormGoodsBean goods = goodsList.get(position);
        holder.itemView.findViewById(R.id.tv_goods_expired).setVisibility(goods.isExpired() ? View.VISIBLE : View.GONE);
        CheckBox tick = (CheckBox) holder.itemView.findViewById(R.id.cb_goods_tick);
        tick.setVisibility(manage ? View.VISIBLE : View.GONE);
        tick.setChecked(ticked.contains(goods.getId()));
        if (manage) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove reports false when the id was not ticked, so one tap toggles: a
                    // ticked goods is unticked and any other goods is ticked.
                    if (!ticked.remove(goods.getId())) {
                        ticked.add(goods.getId());
                    }
                    notifyDataSetChanged();
                    onTickChanged.run();
                }
            });
        }
    }
}
