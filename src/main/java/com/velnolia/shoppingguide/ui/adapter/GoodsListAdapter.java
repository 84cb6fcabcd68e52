package com.velnolia.shoppingguide.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.data.footprint.FootprintStore;
import com.velnolia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every goods list: each item shows a placeholder picture, the title, the price after the coupon
 * and the coupon. A tap records the goods in the footprint and opens its page in the shop (the
 * shop's app or page is a host that can't be had here: the ACTION_VIEW intent stands in).
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {

    protected final List<NormGoodsBean> goodsList = new ArrayList<>();

    public void setData(List<NormGoodsBean> data) {
        goodsList.clear();
        addData(data);
    }

    public void addData(List<NormGoodsBean> data) {
        goodsList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final NormGoodsBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText(String.format("¥%.2f", goods.getPrice()));
        holder.coupon.setText(String.format("券 ¥%.0f", goods.getCoupon()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FootprintStore.record(v.getContext(), goods);
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView coupon;

        GoodsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
