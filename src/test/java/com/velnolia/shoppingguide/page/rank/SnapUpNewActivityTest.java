/*
 * Reaches SnapUpNewActivity the way a user does, by tapping the level-2 title on the
 * super-category tab of IndexActivity and building the activity from the Intent that tap started.
 * It then checks the page title, its six ranked tabs, the goods each tab loads, the float button,
 * an empty tab, the error-then-reload path and the back button. openFromCategoryRow sets page, so
 * it runs first. shownList returns the current page's SnapUpListFragment once its loading layout
 * is gone, when it shows goods, the empty layout or the error layout.
 */
package com.velnolia.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapUpNewActivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private SnapUpNewActivity page;

    /** Opens the ranking page as the super-category page's header row jumps to it. */
    private void openFromCategoryRow() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.showTab(1);
        View categoryPage = index.getSupportFragmentManager().findFragmentByTag("超级分类").getView();
        // The title row appears only once the category page has content, so it is awaited before
        // the click, and getNextStartedActivity then yields the jump Intent.
        TestSupport.await(() -> categoryPage.findViewById(R.id.tv_category_level2_title) != null);
        ((View) categoryPage.findViewById(R.id.tv_category_level2_title)).performClick();
        Intent jump = shadowOf(index).getNextStartedActivity();
        page = Robolectric.buildActivity(SnapUpNewActivity.class, jump).setup().get();
    }

    private SnapUpListFragment shownList() throws Exception {
        TestSupport.await(() -> page.viewPager.getAdapter() != null);
        SnapUpListFragment list = (SnapUpListFragment) page.viewPager.getAdapter()
                .instantiateItem(page.viewPager, page.viewPager.getCurrentItem());
        TestSupport.await(() -> list.getView() != null && list.linearLoading.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void jumpOpensTheTitledPageWithRankedTabs() throws Exception {
        openFromCategoryRow();
        // The same page opened again on top leaves this one its own views.
        Robolectric.buildActivity(SnapUpNewActivity.class, page.getIntent()).setup();
        assertEquals("女装热销榜", page.tv_snap_up_new_title.getText().toString());
        SnapUpListFragment all = shownList();
        // The jump leads to six tabs, and the first lists twenty goods headed by 食品 特价 零食.
        assertEquals(6, page.viewPager.getAdapter().getCount());
        assertEquals(20, all.recyclerGoodsList.getAdapter().getItemCount());
        assertEquals("食品 特价 零食", TestSupport.text(all.recyclerGoodsList, 0, R.id.tv_goods_title));

        ViewGroup strip = (ViewGroup) ((ViewGroup) page.tab.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        // Strip child 2 loads the list with cid 2, headed by 美妆 夏季新款 香水, and scrolling that list
        // to position 10 makes the activity's float button visible.
        strip.getChildAt(2).performClick();
        SnapUpListFragment beauty = shownList();
        assertEquals(2, beauty.getCid());
        assertEquals("美妆 夏季新款 香水", TestSupport.text(beauty.recyclerGoodsList, 0, R.id.tv_goods_title));

        beauty.recyclerGoodsList.scrollToPosition(10);
        TestSupport.await(() -> page.getFloatBtnLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyCategoryServerDownAndBack() throws Exception {
        openFromCategoryRow();
        shownList();
        // Passing false skips the smooth scroll so item 5, the last tab, shows at once, and that
        // tab has no goods, so its empty layout is visible.
        page.viewPager.setCurrentItem(5, false);
        assertEquals(View.VISIBLE, shownList().relativeEmptyBase.getVisibility());

        // With the server down, tab 4 shows the error layout. Once shop.api.base points at the
        // stub again, reload fills it with 18 goods and hides the error.
        TestSupport.serverDown();
        page.viewPager.setCurrentItem(4, false);
        SnapUpListFragment list = shownList();
        TestSupport.await(() -> list.linearErrorReload.getVisibility() == View.VISIBLE);
        System.setProperty("shop.api.base", server.stub.baseUrl());
        list.btnErrorReload.performClick();
        TestSupport.await(() -> list.recyclerGoodsList.getAdapter().getItemCount() == 18);
        assertEquals(View.GONE, list.linearErrorReload.getVisibility());

        // The back row finishes the activity.
        page.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(page.isFinishing());
    }
}
