/*
 * Shows a search screen whose hot, category, history and related-word lists are driven by a
 * DtkSearchPresenterImpl. The fragment gives the presenter its bound views and the host activity's
 * intent through the DtkSearchView getters. initViews marks the view ready and calls loadData. The
 * first loadData call made while visible has the presenter run initView and then loadData, once
 * per instance. Every onResume asks the presenter to refresh, and changes in visibility start and
 * end the page statistics.
 */
package com.velnolia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.velnolia.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.ui.widget.CleanableEditText;
import com.velnolia.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.tracker.StatEventTracker;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
    com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {

  private static String TAG = DtkSearchFragment.class.getSimpleName();

  @Bind(R.id.edt_search_keyword) CleanableEditText edtSearchKeyword;
  @Bind(R.id.linear_left_back) LinearLayout linear_left_back;
  @Bind(R.id.linear_search_keyword_bac) LinearLayout linearSearchEditBac;
  @Bind(R.id.linear_search_keyword_tv_bac) LinearLayout linearSearchTvBac;
  @Bind(R.id.tv_search_keyword) TextView tvSearchKeyword;
  @Bind(R.id.linear_right_icon_search) LinearLayout linearRightIconSearch;
  @Bind(R.id.layout_search_word_relative) RelativeLayout layout_search_word_relative;
  @Bind(R.id.list_relative_search_word) ListView list_relative_search_word;
  @Bind(R.id.search_history_scrollview) ScrollView searchHistoryScrollview;
  @Bind(R.id.linear_hot_list) LinearLayout linearHotList;
  @Bind(R.id.tv_search_hot) TextView tvSearchHot;
  @Bind(R.id.flowlayout_search_hot) TagFlowLayout flowlayoutSearchHot;
  @Bind(R.id.linear_category_list) LinearLayout linearCategoryList;
  @Bind(R.id.tv_search_category) TextView tvSearchCategory;
  @Bind(R.id.flowlayout_search_category) TagFlowLayout flowlayoutSearchCategory;
  @Bind(R.id.linear_history_list) LinearLayout linearHistoryList;
  @Bind(R.id.tv_search_history) TextView tvSearchHistory;
  @Bind(R.id.flowlayout_search_history) TagFlowLayout flowlayoutSearchHistory;
  @Bind(R.id.linear_clear_history) LinearLayout linearClearHistory;

  private DtkSearchPresenter presenter;

  /**
   * Set after the first load and never reset in this class, so later calls to loadData do nothing
   * even while the fragment is visible.
   */
  private boolean isDataLoaded = false;

  public static DtkSearchFragment newInstance(String word) {
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", word);
    DtkSearchFragment fragment = new DtkSearchFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onRefresh() {

  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so the presenter must already have been assigned by initPresenter.
    presenter.refreshData();
  }

  @Override protected void onInvisible() {
    super.onInvisible();
    if (isStatStarted) {
      StatEventTracker.onPageEnd();
    }
  }

  @Override protected void loadData() {
    // The isDataLoaded check makes this run at most once. On the presenter, initView is always
    // called before loadData.
    if (isUserVisible && isViewInited && !isDataLoaded) {
      presenter.initView();
      presenter.loadData();
      isDataLoaded = true;
    }
  }

  @Override protected void initViews() {
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (edtSearchKeyword != null) {
          KeyboardUtils.hideSoftInput(edtSearchKeyword, 0);
        }
        mActivity.finish();
      }
    });
    // The flag is set before loadData so that its check can pass. If the fragment is not yet
    // visible, this call loads nothing.
    isViewInited = true;
    loadData();
  }

  @Override public void initPresenter() {
    presenter = new DtkSearchPresenterImpl(this);
  }

  /**
   * 获取输入框的关键词
   */
  public String getKeyword() {
    if (edtSearchKeyword != null) {
      // Trims the input, so "  shoes " gives "shoes". After unbind the field is null and an empty
      // string is returned instead.
      return ("" + edtSearchKeyword.getText().toString()).trim();
    } else {
      return "";
    }
  }

  @Override public Activity getActivityContext() {
    return mActivity;
  }

  /**
   * Hands the presenter the intent that started the host activity, so mActivity must be set when
   * it is called.
   */
  @Override public Intent getActivityIntent() {
    return mActivity.getIntent();
  }

  /**
   * 获取关键词输入框
   */
  @Override public CleanableEditText getKeywordEditText() {
    return edtSearchKeyword;
  }

  /**
   * 获取显示关键词的背景容器
   */
  @Override public LinearLayout getSearchBackground() {
    return linearSearchTvBac;
  }

  /**
   * 获取显示关键词的TextView
   */
  @Override public TextView getKeywordTextView() {
    return tvSearchKeyword;
  }

  /**
   * 获取输入框右侧按钮
   */
  @Override public LinearLayout getRightIconContainer() {
    return linearRightIconSearch;
  }

  /**
   * 获取热门搜索列表容器
   */
  @Override public LinearLayout getHotListContainer() {
    return linearHotList;
  }

  /**
   * 获取搜索分类列表容器
   */
  @Override public LinearLayout getCategoryListContainer() {
    return linearCategoryList;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Fills the @Bind fields through the generated DtkSearchFragment$$ViewBinder, using the view
    // the base class returned.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onItemClick(int position) {

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * 获取搜索历史列表容器
   */
  @Override public LinearLayout getHistoryListContainer() {
    return linearHistoryList;
  }

  /**
   * 获取热门搜索流式布局
   */
  @Override public TagFlowLayout getHotFlowLayout() {
    return flowlayoutSearchHot;
  }

  /**
   * 获取搜索分类流式布局
   */
  @Override public TagFlowLayout getCategoryFlowLayout() {
    return flowlayoutSearchCategory;
  }

  /**
   * 获取搜索历史流式布局
   */
  @Override public TagFlowLayout getHistoryFlowLayout() {
    return flowlayoutSearchHistory;
  }

  /**
   * 获取搜索历史删除按钮
   */
  @Override public LinearLayout getClearHistoryButton() {
    return linearClearHistory;
  }

  /**
   * 获取相关搜索布局
   */
  @Override public RelativeLayout getRelativeWordLayout() {
    return layout_search_word_relative;
  }

  /**
   * 获取相关搜索列表
   */
  @Override public ListView getRelativeWordList() {
    return list_relative_search_word;
  }

  @Override public void onVisible() {
    super.onVisible();
    // Starts page statistics under the simple class name, which pairs with onPageEnd in
    // onInvisible. Unlike AllSearchFragment, becoming visible does not check the clipboard here.
    StatEventTracker.onPageStart(TAG);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initRootView(LayoutInflater inflater, ViewGroup container,
      Bundle bundle) {
    rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
  }

  /**
   * 搜索关键词
   */
  public void searchKeyword(String word) {
    // The length test repeats the empty check, so text made only of spaces still passes and is
    // searched as given.
    if (word != null && !word.equals("") && word.length() > 0) {
      Goods_Search_Hot_New search = new Goods_Search_Hot_New();
      search.setAct(1);
      search.setName(word);
      search.setDescribe(word);

      // Writes the word into both the edit box and the keyword text view and puts the caret at its
      // end before searching. This requires bound views, which exist between onCreateView and
      // onDestroyView.
      edtSearchKeyword.setText(word);
      tvSearchKeyword.setText(word);
      edtSearchKeyword.setSelection(word.length());
      presenter.searchWord(search);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls all bound view fields. After this, getKeyword returns an empty string, and
    // searchKeyword must not be called.
    ButterKnife.unbind(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
