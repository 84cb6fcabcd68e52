package com.velnolia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index pages that IndexActivity shows and hides as its tabs. A page is visible to the
 * user while it is not hidden and the activity is resumed: onVisible and onInvisible follow that,
 * and loadData runs each time it turns visible (the page runs it itself once prepared, so
 * whichever comes last loads).
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * The activity of the most recently attached page, until that activity finishes; static
     * methods of the pages read it.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    /** The views are ready for loading. */
    protected boolean isPrepared;
    /** initViews has run. */
    protected boolean isInitialized;
    /** True between onVisible and the onInvisible that follows it, so stats ends pair with starts. */
    protected boolean isStatStarted;

    private boolean isResumedPage;

    /** Creates rootView; called once per page. */
    protected abstract void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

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
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        if (getActivity().isFinishing()) {
            activity = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            createRootView(inflater, container, savedInstanceState);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInitialized) {
            initViews();
            isPrepared = true;
            isInitialized = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    private void updateVisibility() {
        boolean shown = !isHidden() && isResumedPage && getActivity() != null;
        if (shown == isVisibleToUser) {
            return;
        }
        isVisibleToUser = shown;
        if (shown) {
            onVisible();
            loadData();
        } else {
            onInvisible();
            isStatStarted = false;
        }
    }
}
