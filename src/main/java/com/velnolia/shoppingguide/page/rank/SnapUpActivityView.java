/*
 * Declares what an implementer hands out: itself as a BaseActivity, its view pager and its custom
 * tab layout; SnapUpNewActivity implements it.
 */
package com.velnolia.shoppingguide.page.rank;

import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {
    BaseActivity getBaseActivity();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
}
