/*
 * Hosts the ranking page: a back bar with a title, a tab strip, a view pager, and float-button
 * views that the list pages read through the getters. onCreate looks up the pager and float-button
 * views by id after super returns. initViews fills the tab container, sets the title from the
 * intent and lets the presenter build the tabs. The presenter gets this activity as its
 * SnapUpActivityView, and the only click handled is the back bar, which finishes the activity.
 */
package com.velnolia.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.velnolia.shoppingguide.page.rank.presenter.SnapUpActivityPresenterImpl;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velnolia.shoppingguide.util.StatUtil;

/**
 * 作用：抢购新版
 */

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {

    private CustomTabLayout tabLayout;
    /**
     * Public; getViewPager returns this value.
     */
    public HackyViewPager viewPager;

    /**
     * Each onCreate sets these for its own activity; its list pages read them through their host.
     */
    private TextView currentNumView;
    private TextView totalNumView;
    private LinearLayout floatBtnNumLayout;
    private LinearLayout floatBtnToTopLayout;
    private RelativeLayout floatBtnLayout;

    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public TextView getCurrentNumView() {
        return currentNumView;
    }

    public TextView getTotalNumView() {
        return totalNumView;
    }

    public LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Replaced in initViews by the intent extra, which may be null.
     */
    private String title = "Title";

    private SnapUpActivityPresenter presenter;

    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the layout being attached once super.onCreate returns; if it is not,
        // findViewById returns null for each of these.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumView = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only the first.
        StatUtil.recordPageView(getApplicationContext(), "榜单");

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Inflates with tab as the parent so its layout params apply, but with attachToRoot false,
        // and then adds the result explicitly as a child.
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        // The search runs only inside tab, so this id must come from the indicator layout just
        // added.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        // If the extra is missing, getStringExtra returns null and the TextView shows empty text.
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        // Must come after tabLayout is assigned, because getTabLayout returns null before that.
        presenter.initTabs();
        // The activity itself is the click listener, and onClick dispatches by view id.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {
        // Passes this activity as the view; initViews calls presenter.initTabs, so this must run
        // before initViews.
        presenter = new SnapUpActivityPresenterImpl(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back bar id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                goBack();
                break;
        }
    }


}
