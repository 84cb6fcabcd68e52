/*
 * Drives IndexNineNewFragment inside IndexActivity against the stub server from the
 * TestSupport.Server rule, checking its goods pages, category tab strip, entry navigation, float
 * button, app bar and refresh interplay, and the error-then-reload path. launch builds the
 * activity, switches to tab 3 and finds the fragment by its tag, so each test calls it before
 * using page. shownGoods then takes the view pager's current page and waits until its list holds
 * goods. The float button, app bar, offset and refresh layout are read as static members of
 * IndexNineNewFragment, not through page.
 */
package com.velnolia.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private IndexActivity activity;
    private IndexNineNewFragment page;

    private void launch() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // If the fragment under this tag is of another type the cast throws, and page is null when
        // no fragment has the tag.
        activity.showTab(3);
        page = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("9块9");
    }

    /** The goods list of the category shown, once its goods have come. */
    private RecyclerView shownGoods() throws Exception {
        // Waiting for the adapter first keeps the next line from calling instantiateItem on a null
        // adapter.
        TestSupport.await(() -> page.viewpager.getAdapter() != null);
        // instantiateItem at the current position yields that position's NineGoodsListFragment,
        // which is cast here.
        NineGoodsListFragment list = (NineGoodsListFragment) page.viewpager.getAdapter()
                .instantiateItem(page.viewpager, page.viewpager.getCurrentItem());
        // The fragment's root view is the RecyclerView itself, and a non-zero count means goods
        // have arrived, not merely that the view exists.
        TestSupport.await(() -> list.getView() != null
                && ((RecyclerView) list.getView()).getAdapter().getItemCount() > 0);
        return (RecyclerView) list.getView();
    }

    @Test
    public void showsEntriesTabsAndEachCategorysNineGoods() throws Exception {
        launch();
        RecyclerView goods = shownGoods();
        // The stub gives the first category eight goods, the first titled from 女装, and the
        // navigation row four entries.
        assertEquals(8, goods.getAdapter().getItemCount());
        assertTrue(TestSupport.text(goods, 0, R.id.tv_goods_title).startsWith("女装"));
        assertEquals(4, page.recyclerNineNewNavigation.getAdapter().getItemCount());
        // Scrolling to position 7, the last of the eight, is what brings the static float button
        // to VISIBLE.
        goods.scrollToPosition(7);
        TestSupport.await(() -> IndexNineNewFragment.getRelativeFloatBtn().getVisibility() == View.VISIBLE);

        // The tab strip is the first child of custom_smart_text_tab inside indicatorBase, so
        // tapping its child 3 and paging to item 1 both switch the shown category.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.indicatorBase.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        strip.getChildAt(3).performClick();
        assertTrue(TestSupport.text(shownGoods(), 0, R.id.tv_goods_title).startsWith("食品"));
        page.viewpager.setCurrentItem(1);
        assertTrue(TestSupport.text(shownGoods(), 0, R.id.tv_goods_title).startsWith("男装"));

        // Navigation entry 1 starts an activity whose intent_search_data_from extra is a
        // Goods_Search_Hot_New named 零食.
        page.recyclerNineNewNavigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("零食", ((Goods_Search_Hot_New) opened.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void aDragOpensTheCollapsedAppBarAndRefreshWaitsForIt() throws Exception {
        launch();
        shownGoods();
        // Collapsing without animation drives verticalOffset below zero, and while it is negative
        // a refresh request is refused.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        TestSupport.await(() -> IndexNineNewFragment.verticalOffset < 0);
        IndexNineNewFragment.swipeToLoadLayout.setRefreshing(true);
        assertFalse(IndexNineNewFragment.swipeToLoadLayout.isRefreshing());

        // The first pull only reopens the app bar to offset 0, and only the second pull, with the
        // bar open, starts a refresh that then ends on its own.
        TestSupport.drag(IndexNineNewFragment.swipeToLoadLayout, TestSupport.PULL);
        TestSupport.await(() -> IndexNineNewFragment.verticalOffset == 0);
        TestSupport.drag(IndexNineNewFragment.swipeToLoadLayout, TestSupport.PULL);
        assertTrue(IndexNineNewFragment.swipeToLoadLayout.isRefreshing());
        TestSupport.await(() -> !IndexNineNewFragment.swipeToLoadLayout.isRefreshing());
    }

    @Test
    public void serverDownShowsErrorThenReloads() throws Exception {
        // With the server down before launch the first load fails, and pointing shop.api.base back
        // at the stub lets the reload fill the list and hide the error layout.
        TestSupport.serverDown();
        launch();
        TestSupport.await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        System.setProperty("shop.api.base", server.stub.baseUrl());
        page.btnErrorReload.performClick();
        shownGoods();
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
    }
}
