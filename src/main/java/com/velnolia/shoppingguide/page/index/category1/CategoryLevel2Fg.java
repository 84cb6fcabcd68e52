/*
 * Fragment that shows one CategoryLevel2Base's rows in a three-column grid. newInstance stores the
 * base as a Serializable argument, and initViews reads it back under the same key. initViews then
 * sets a span lookup and hands the rows to RowAdapter. RowAdapter picks a layout per item_type,
 * sets the title where the layout has one and sends taps to JumpUtil.jump. The span lookup and the
 * adapter share one rows list, so a position means the same row to both.
 */
package com.velnolia.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.util.JumpUtil;

import java.util.List;

/**
 * A second-level page of the super-category page: its rows by item_type (4 header, 2 banner,
 * 1 sub-class, three to a line); a tap follows the row's jump.
 */
public class CategoryLevel2Fg extends BaseFragment {

    /**
     * The data travels only through the arguments Bundle, so it survives when the system recreates
     * the fragment from those arguments.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel2Base level2Base) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_level2", level2Base);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
    }

    @Override
    protected void initViews() {
        // The key must match the one newInstance uses. A fragment built without newInstance has no
        // arguments, and getArguments() returns null here.
        CategoryLevel2Base level2Base = (CategoryLevel2Base) getArguments().getSerializable("category_level2");
        final List<CategoryLevel2> rows = level2Base.getCategoryLevel2();
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler_category_level2);
        // Three spans per line, so sub-class rows sit three across. For example, rows [header,
        // sub, sub, sub, sub] put the header on line one, three subs on line two and the last sub
        // alone on line three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any type other than 1 (header 4, banner 2 or an unknown value) takes all three
                // spans.
                return rows.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new RowAdapter(rows));
        isViewInited = true;
    }

    private static class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private final List<CategoryLevel2> rows;

        RowAdapter(List<CategoryLevel2> rows) {
            this.rows = rows;
        }

        /**
         * The item_type itself is the view type, so RecyclerView recycles header, banner and
         * sub-class views in separate pools.
         */
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getItem_type();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 4 or 2 falls through to the sub-class layout.
            int layout = viewType == 4 ? R.layout.item_category_level2_header
                    : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_sub;
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final CategoryLevel2 row = rows.get(position);
            // A layout without tv_category_level2_title leaves title null, so the text is set only
            // where that view exists.
            if (holder.title != null) {
                holder.title.setText(row.getTitle());
            }
            // A fresh listener is set on each bind and captures this position's row, so a recycled
            // view never jumps with an earlier row's data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jump(v.getContext(), row.getJump_type(), row.getJump_value());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * Holds the title view, looked up once per created view rather than on every bind.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_category_level2_title);
        }
    }
}
