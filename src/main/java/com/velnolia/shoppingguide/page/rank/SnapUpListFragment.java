/*
 * Shows one ranking list page, with a recycler, a swipe layout and loading, error and empty
 * states. initRootView inflates the layout and reads the page position, and onCreateView binds the
 * views onto what super returns. initViews sets up the recycler and makes the first load. The
 * presenter created in initPresenter gets this fragment as its SnapUpListView and reaches the
 * views through the getters; the float-button views come from the host activity stored in
 * onAttach. onResume and onPause write a static flag that all instances share.
 */
package com.velnolia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.velnolia.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 作用：抢购列表
 */
public class SnapUpListFragment extends BaseFragment implements
        OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, SnapUpListView {

    /**
     * Assigned in initViews. The else branch of loadData reads it, so it must be set before
     * loadData runs.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created in initPresenter; loadData and onRefresh call it, so it must exist before initViews
     * runs loadData.
     */
    private SnapUpListPresenter presenter;
    /**
     * Stays -1 until initRootView reads the "cid" argument. getCid returns this value
     * unchanged.
     */
    private int categoryId = -1;

    /**
     * Static, so every instance shares one value: 0 after onResume runs, 1 after onPause runs, and
     * the last call wins.
     */
    public static int sVisibleFlag = 0 ;

    /**
     * The ranking page this list is attached to; the float-button getters return its views.
     */
    SnapUpNewActivity activity;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private int loadedPage = 0;

    /**
     * The position is stored under "cid" as a boxed Integer. initRootView reads it back with
     * getInt, which gives 0 if the key is missing.
     */
    public static SnapUpListFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putSerializable("cid",position);
        SnapUpListFragment snapUpListFragment = new SnapUpListFragment();
        snapUpListFragment.setArguments(bundle);
        return snapUpListFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        sVisibleFlag = 0 ;
    }

    @Override
    public void onPause() {
        super.onPause();
        sVisibleFlag = 1 ;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserVisible) {
        }
    }

    @Override
    protected void loadData() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isUserVisible);
        // Loads only once the view exists and the fragment is visible. initViews sets isViewInited
        // before calling this, so the first load can happen there.
        if (isUserVisible && isViewInited) {
            // Resets to page 1 on every call that passes the guard; the else branch then
            // overwrites it.
            presenter.setCurrentPage(1);
            // A null adapter marks a list that has not been filled yet, so only then is the list
            // set up and data requested; a list that already has an adapter is not reloaded here.
            if (recyclerGoodsList.getAdapter() == null) {
                // When mActivity is null the load is skipped and the adapter stays null, so a
                // later visible call tries again.
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                // Uses the index of the last visible row as the current page: with rows 0 to 12 on
                // screen this sets 12, and with no row laid out it sets -1.
                presenter.setCurrentPage(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Vertical and not reversed; loadData's else branch and getLayoutManager read this same
        // instance.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The spacing decoration is built with the application context, not the fragment's host.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getContext()
                .getApplicationContext(), 10014, 5));
        // Must come before loadData, because loadData's guard checks this flag.
        isViewInited = true;
        loadData();
        // The listener is registered but pull-to-refresh is switched off on the next line, so a
        // pull gesture does not reach onRefresh while refresh stays disabled.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Binds onto the view returned by super. The bound fields stay null until this call, and
        // onDestroyView unbinds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int page) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be a SnapUpNewActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (SnapUpNewActivity) context;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Returns whatever the host's field holds, which is null until the host's onCreate assigns
        // it.
        return activity.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return activity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return activity.getTotalNumView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isUserVisible) {
            // Records the page view only when the fragment is visible to the user.
            StatUtil.recordPageView(getActivity(), "榜单");
            LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // Assumes the fragment was built through newInstance; without arguments getArguments
        // returns null and this line throws.
        categoryId = getArguments().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCid() {
        return categoryId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the bound fields are null until the view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Passes 70001, where the first load in loadData passes 70004; the presenter decides what
        // each code means.
        presenter.loadData(70001);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return activity.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return activity.getFloatBtnToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
