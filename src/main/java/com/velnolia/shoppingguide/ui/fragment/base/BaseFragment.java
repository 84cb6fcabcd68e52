package com.velnolia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages that live inside a ViewPager. The pager's user-visible hint and the page's
 * resumed state together decide what the user sees: onVisible and onInvisible follow it, and
 * loadData runs each time the page turns visible (the page itself runs it once its views are
 * ready, so whichever comes last loads).
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity mActivity;
    /** The pager's hint: this page is the selected one. */
    protected boolean isUserVisible;
    /** Set by the page once initViews has prepared its views. */
    protected boolean isViewInited;
    /** True between onVisible and the onInvisible that follows it, so stats ends pair with starts. */
    protected boolean isStatStarted;

    private boolean isResumedPage;
    private boolean isShownToUser;

    /** Creates rootView; called once per page. */
    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Sets up the bound views; called once, after the page has bound them. */
    protected abstract void initViews();

    protected void initPresenter() {
    }

    protected void loadData() {
    }

    protected void onVisible() {
        isStatStarted = true;
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initRootView(inflater, container, savedInstanceState);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewInited) {
            initViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumedPage = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumedPage = false;
        updateVisibility();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void updateVisibility() {
        boolean shown = isUserVisible && isResumedPage && mActivity != null;
        if (shown == isShownToUser) {
            return;
        }
        isShownToUser = shown;
        if (shown) {
            onVisible();
            loadData();
        } else {
            onInvisible();
            isStatStarted = false;
        }
    }
}
