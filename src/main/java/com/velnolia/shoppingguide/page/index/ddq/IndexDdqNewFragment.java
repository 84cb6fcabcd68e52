/*
 * A lazily loaded child page that inflates its layout, binds its views and exposes them to an
 * IndexDdqPresenterImpl through the IndexDdqContainer getters. createRootView inflates the layout
 * and fills static fields for the coordinator, the app bar and the float-button views. initViews
 * then tracks the app bar offset, marks the page prepared and tries loadData. loadData asks the
 * presenter to load only when the page is visible, prepared and its pager has no adapter yet.
 * onVisible and onInvisible report page starts and ends to the stat libraries; onDestroyView
 * unbinds the @Bind fields and onDestroy clears the statics.
 */
package com.velnolia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.velnolia.shoppingguide.page.index.ddq.presenter.IndexPresenter;
import com.velnolia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatEventTracker;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqContainer {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set in initPresenter. loadData calls it inside a try, so if it is still null at load time
     * the NullPointerException is caught and logged and nothing loads.
     */
    private IndexPresenter presenter;

    /**
     * These and the float-button views are static, so every instance shares them. Each
     * createRootView call overwrites them, and the getters return the latest until its page is
     * destroyed.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the AppBarLayout listener added in initViews; stays 0 until the
     * first callback.
     */
    public static int verticalOffset = 0;
    /**
     * 浮動按鈕
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * 浮動按鈕
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    /**
     * 浮動按鈕
     */
    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 浮動按鈕
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * 返回键返回 false，其他键返回 true
     *
     * @param keyCode
     * @param event
     * @return
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 创建一个新的实例
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        // The tag travels in the arguments Bundle under the key "tag". Android keeps that Bundle
        // when it recreates the fragment, which a constructor argument would not survive.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment f = new IndexDdqNewFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Loads only when isVisibleToUser and isPrepared are both true. initViews sets isPrepared and then
        // calls this, which covers a page that was already visible.
        if (isVisibleToUser && isPrepared) {
            try {
                // A null adapter counts as no page data set up yet. Once an adapter is present,
                // later visible calls skip the load, and a null pager skips it too.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadPageData();
                }
            } catch (Exception e) {
                // Any exception from the presenter is logged and swallowed, so the page is left as
                // it was.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onInvisible ends the StatService page with this same name string, so the two must stay
        // identical. StatEventTracker receives the class's simple name joined to that string with
        // an underscore.
        StatService.onPageStart(getContext(), "\u549a\u549a\u62a2");
        StatEventTracker.onPageStart(this.getClass().getSimpleName() + "_\u549a\u549a\u62a2");
        StatUtil.recordPageView(getContext(),"\u549a\u549a\u62a2");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page-end events go out only when the inherited isStatStarted flag is true; otherwise
        // only the base call runs.
        if (isStatStarted) {
            StatService.onPageEnd(getContext(), "\u549a\u549a\u62a2");
            StatEventTracker.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        /**
         * 监听上滑和下滑
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 while the app bar is fully expanded and becomes negative as it
                // collapses, for example -120 after it has scrolled up 120 pixels.
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });
        /**
         * 懒加载
         */
        isPrepared = true;
        // isPrepared has to be set before this call, or loadData skips the load.
        loadData();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        // initViews dereferences appBarLayout, so it must be found here before that runs.
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the eight @Bind fields are null; the static views from
        // createRootView stay set until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the static views drops the references to this layout's views. Because the fields
        // are shared, this clears them no matter which instance set them last.
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    @Override
    public RelativeLayout getTabBarLayout() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getHackyPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildFragmentManagerCompat() {
        // The child fragment manager nests any fragment added through it under this fragment and
        // its lifecycle, rather than under the activity.
        return this.getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
