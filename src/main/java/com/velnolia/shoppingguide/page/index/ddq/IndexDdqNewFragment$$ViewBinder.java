/*
 * Fills the eight view fields of IndexDdqNewFragment from a layout source and clears them again.
 * bind looks up each view by id through the ButterKnife Finder, which requires that the view
 * exists, and then casts it to the field's type. unbind sets the same eight fields back to null.
 * The fragment's onDestroyView calls ButterKnife.unbind, which leaves its bound views null from
 * then on.
 */
package com.velnolia.shoppingguide.page.index.ddq;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 这是注解生成的文件
 */
public class IndexDdqNewFragment$$ViewBinder<T extends IndexDdqNewFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from source, and castView fails when the view
     * has the wrong type. The quoted field name is used in those error messages, so each lookup
     * and its cast must pair the same id with the same name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View v;
        v = (View) finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'");
        target.relativeTabBac = (RelativeLayout) finder.castView(v, R.id.relative_tab_bac, "field 'relativeTabBac'");
        v = (View) finder.findRequiredView(source, R.id.recycler_indicator, "field 'recIndicator'");
        target.recIndicator = (RecyclerIndicatorView) finder.castView(v, R.id.recycler_indicator, "field 'recIndicator'");
        v = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (HackyViewPager) finder.castView(v, R.id.viewpager, "field 'viewpager'");
        v = (View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = (LinearLayout) finder.castView(v, R.id.linear_loading, "field 'linearLoading'");
        v = (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = (ImageView) finder.castView(v, R.id.image_error_reminder, "field 'imageErrorReminder'");
        v = (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView(v, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        v = (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = (Button) finder.castView(v, R.id.btn_error_reload, "field 'btnErrorReload'");
        v = (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(v, R.id.linear_error_reload, "field 'linearErrorReload'");

    }

    /**
     * Nulls exactly the fields that bind sets. Any field added to bind needs a matching line here,
     * or it keeps holding its view after the fragment's view is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.relativeTabBac = null;
        target.recIndicator = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
