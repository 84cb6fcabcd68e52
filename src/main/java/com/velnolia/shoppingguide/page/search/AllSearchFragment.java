/*
 * Shows a search screen that hands keywords to an AllSearchPresenter and offers to search text
 * found on the clipboard. The presenter reads the bound views through the AllSearchView getters
 * and does the loading and searching. initViews marks the view ready and calls loadData, which
 * asks the presenter to load only when the fragment is also visible to the user. Becoming visible
 * starts page statistics and checks the clipboard at once; while visible, each onResume repeats
 * the check, and becoming invisible ends the statistics and stops those checks.
 */
package com.velnolia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.cache.prefs.SearchPrefs;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.velnolia.shoppingguide.page.search.presenter.SearchPresenter;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.ui.widget.CleanableEditText;
import com.velnolia.shoppingguide.ui.widget.dialog.CustomDialog;
import com.velnolia.shoppingguide.util.system.ClipboardUtils;
import com.velnolia.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.tracker.StatEventTracker;

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
    com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

  private static String TAG = AllSearchFragment.class.getSimpleName();

  @Bind(R.id.edt_search_keyword) CleanableEditText edtSearchKeyword;
  @Bind(R.id.linear_left_back) LinearLayout linear_left_back;
  @Bind(R.id.linear_search_keyword_bac) LinearLayout linearSearchEditBac;
  @Bind(R.id.linear_search_keyword_tv_bac) LinearLayout linearSearchTvBac;
  @Bind(R.id.tv_search_keyword) TextView tvSearchKeyword;
  @Bind(R.id.linear_right_icon_search_all) LinearLayout linearRightIconSearchAll;

  private SearchPresenter presenter;
  /**
   * True only between onVisible and onInvisible. Returning to the app while this page is shown,
   * for example after copying a product title elsewhere, therefore re-checks the clipboard.
   */
  private boolean checkClipboardOnResume = false;

  public static AllSearchFragment newInstance(String word) {
    Bundle bundle = new Bundle();
    bundle.putString("category_tag", word);
    AllSearchFragment fragment = new AllSearchFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * 检测剪贴板上是否有新的关键词，有则弹出对话框提醒搜索
   */
  private void checkClipboardKeyword() {
    String cacheKeyword = SearchPrefs.getLastClipboardKeyword();
    String keyword = ClipboardUtils.getClipboardText();
    // Offers a search only when the clipboard holds non-empty text that differs from the last
    // remembered text. With "shoes" remembered and "shoes" on the clipboard nothing happens, while
    // "bags" shows the dialog.
    if (!cacheKeyword.equals(keyword) && keyword != null && !keyword.equals("")) {
      showKeywordDialog(keyword);
      // The text is remembered right after the dialog is requested, even when no activity was
      // there to show it, so declining does not bring the same prompt back.
      SearchPrefs.setLastClipboardKeyword(keyword);
    }
  }

  /**
   * 搜索剪贴板关键词提示
   */
  private void showKeywordDialog(String word) {
    if (mActivity != null) {
      String message = "" + word + "";

      SpannableString keyWord = new SpannableString(message);
      keyWord.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, message.length() - 2,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
      builder.setMessage(keyWord);
      builder.setPositiveButton("", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          // Builds the same entry as searchKeyword, with act 1 and the copied text as both name
          // and describe, but passes it to searchClipboardWord.
          Goods_Search_Hot_New search = new Goods_Search_Hot_New();
          search.setAct(1);
          search.setName(word);
          search.setDescribe(word);
          if (presenter != null) {
            presenter.searchClipboardWord(search);
          }
        }
      });

      builder.setNegativeButton("", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      builder.create().show();
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onRefresh() {

  }

  @Override public void onResume() {
    super.onResume();
    if (checkClipboardOnResume) {
      checkClipboardKeyword();
    }
  }

  @Override protected void onInvisible() {
    super.onInvisible();
    // Ends the statistics only if the base class marked them started, pairing with onPageStart in
    // onVisible.
    if (isStatStarted) {
      StatEventTracker.onPageEnd();
    }
    checkClipboardOnResume = false;
  }

  @Override protected void loadData() {
    // No loaded flag is kept here, so every call that passes both checks asks the presenter to
    // load again.
    if (isUserVisible && isViewInited) {
      presenter.loadData();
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
    presenter = new AllSearchPresenter(this);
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

  @Override public LinearLayout getRightIconContainer() {
    return linearRightIconSearchAll;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Fills the @Bind fields through the generated AllSearchFragment$$ViewBinder, using the view
    // the base class returned.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onItemClick(int position) {

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onVisible() {
    super.onVisible();
    checkClipboardKeyword();
    checkClipboardOnResume = true;
    StatEventTracker.onPageStart(TAG);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initRootView(LayoutInflater inflater, ViewGroup container,
      Bundle bundle) {
    rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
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

      // Puts the word in both the edit box and the keyword text view and moves the caret to its
      // end before searching. The views must be bound at this point, which is the case between
      // onCreateView and onDestroyView.
      edtSearchKeyword.setText(word);
      tvSearchKeyword.setText(word);
      edtSearchKeyword.setSelection(word.length());
      presenter.searchWord(search);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields. This is why getKeyword and the back handler check
    // edtSearchKeyword for null.
    ButterKnife.unbind(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
