package com.velnolia.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.data.category.CurrentCategoryStore;
import com.velnolia.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.velnolia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.velnolia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.velnolia.shoppingguide.page.index.home.IndexHomeFragment;
import com.velnolia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.velnolia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;

import java.util.Arrays;

/**
 * 首页框架: the index pages under a bottom tab bar. A tab's page is created when the tab is first
 * chosen, then shown and hidden. The back key goes to the shown page's key handler first.
 * A launch intent carrying a category id (intent_push_cid) stands in for a push: the home page
 * then shows that category's page.
 */
public class IndexActivity extends BaseActivity {

    /** Set by a push until the home page has shown the pushed category. */
    public static boolean isFromPush = false;

    private static final String[] TAB_NAMES = {"首页", "超级分类", "咚咚抢", "9块9", "收藏", "我的"};

    private final Fragment[] pages = new Fragment[TAB_NAMES.length];
    private final TextView[] tabs = new TextView[TAB_NAMES.length];
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String pushCid = intent.getStringExtra("intent_push_cid");
        if (pushCid != null) {
            isFromPush = true;
            CurrentCategoryStore.setCurrentCid(pushCid);
        }
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            tabs[i] = new TextView(this);
            tabs[i].setText(TAB_NAMES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setSingleLine();
            tabs[i].setTextSize(13);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(0);
    }

    private Fragment newPage(int index) {
        switch (TAB_NAMES[index]) {
            case "首页":
                return IndexHomeFragment.newInstance(TAB_NAMES[index]);
            case "超级分类":
                return IndexCategoryPro1Fg.newInstance();
            case "咚咚抢":
                return IndexDdqNewFragment.newInstance(TAB_NAMES[index]);
            case "9块9":
                return IndexNineNewFragment.newInstance(TAB_NAMES[index]);
            case "收藏":
                return IndexCollectFragment.newInstance(TAB_NAMES[index]);
            case "我的":
                return IndexPersonalFragment.newInstance(TAB_NAMES[index]);
            default:
                throw new IllegalArgumentException(TAB_NAMES[index]);
        }
    }

    /** Shows the page of the tab at index, creating it on its first showing. */
    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.frame_index_content, pages[index], TAB_NAMES[index]);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitNow();
        currentTab = index;
        refreshStatus();
    }

    /** Shows the page of the tab with that name. */
    public void showTab(String name) {
        showTab(Arrays.asList(TAB_NAMES).indexOf(name));
    }

    /** The pages not shown are made anew, with fresh content, when their tabs are next chosen. */
    public void refreshContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != currentTab && pages[i] != null) {
                transaction.remove(pages[i]);
                pages[i] = null;
            }
        }
        transaction.commitNow();
    }

    /** Marks the shown page's tab in the tab bar. */
    public void refreshStatus() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == currentTab ? R.color.color_title : R.color.color_tab_normal));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyStopped(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The shown page's answer: true when the page has handled the key. */
    private boolean isKeyStopped(int keyCode, KeyEvent event) {
        Fragment page = pages[currentTab];
        if (page instanceof IndexHomeFragment) {
            return IndexHomeFragment.handleBackKey(keyCode, event);
        }
        if (page instanceof IndexCategoryPro1Fg) {
            return IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
        }
        if (page instanceof IndexDdqNewFragment) {
            return IndexDdqNewFragment.onKeyDown(keyCode, event);
        }
        if (page instanceof IndexNineNewFragment) {
            return IndexNineNewFragment.isNotBackKey(keyCode, event);
        }
        if (page instanceof IndexPersonalFragment) {
            return IndexPersonalFragment.isNotBackKey(keyCode, event);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }
}
