/*
 * Robolectric tests of the tab at index 2 of IndexActivity, found by the tag 咚咚抢. Its strip of
 * rounds (recIndicator) and its pager of per-round goods lists follow each other. shownList waits
 * for the pager adapter and then for the current round's list to hide its loading view, which
 * marks either goods or the empty view as shown. roundWithGoods moves the pager to item 1 first.
 * The tests cover the round on now, the empty view, error and reload, a pull that expands a
 * collapsed app bar before it refreshes, and the float buttons.
 */
package com.velnolia.shoppingguide.page.index.ddq;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private IndexActivity activity;
    private IndexDdqNewFragment page;

    private void launch() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(2);
        page = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("咚咚抢");
    }

    /**
     * Returns the strip's item view at that position, or null while the layout manager has not
     * laid it out.
     */
    private View round(int position) {
        return page.recIndicator.getLayoutManager().findViewByPosition(position);
    }

    /** The list of round 08:00, which has goods whatever the time. */
    private IndexDdqNewListFragment roundWithGoods() throws Exception {
        // The first list is awaited before the switch so the pager adapter exists. Passing false
        // to setCurrentItem makes the switch without a smooth scroll.
        shownList();
        page.viewpager.setCurrentItem(1, false);
        return shownList();
    }

    /** The list of the pager's current round, once its goods (or its empty view) have come. */
    private IndexDdqNewListFragment shownList() throws Exception {
        TestSupport.await(() -> page.viewpager.getAdapter() != null);
        // The adapter's instantiateItem is used to reach the fragment of the pager's current item.
        IndexDdqNewListFragment list = (IndexDdqNewListFragment) page.viewpager.getAdapter()
                .instantiateItem(page.viewpager, page.viewpager.getCurrentItem());
        TestSupport.await(() -> list.getView() != null && list.linearLoading.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void roundOnNowIsSelectedAndStripAndPagerFollowEachOther() throws Exception {
        launch();
        IndexDdqNewListFragment list = shownList();
        // A status of 1 is expected on the round shown at launch, and its strip item must be
        // selected.
        assertEquals(1, list.getRoundBean().getStatus());
        assertTrue(round(page.viewpager.getCurrentItem()).isSelected());

        // Picks a neighbouring round: the one before the current, or 1 when the current is 0. For
        // example, a current item of 0 gives 1, and 3 gives 2.
        int other = page.viewpager.getCurrentItem() > 0 ? page.viewpager.getCurrentItem() - 1 : 1;
        round(other).performClick();
        // Runs the posted work so the pager switch and the strip selection both take effect before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(other, page.viewpager.getCurrentItem());
        assertTrue(round(other).isSelected());
        // The shown list's round label must equal the pager's title for that page.
        assertEquals(page.viewpager.getAdapter().getPageTitle(other), shownList().getRoundBean().getRound_show());

        page.viewpager.setCurrentItem(2);
        // This is the reverse direction: a pager move must select strip item 2. The wait covers
        // that item being laid out later.
        TestSupport.await(() -> round(2) != null && round(2).isSelected());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyView() throws Exception {
        launch();
        shownList();
        // Page 6 is the 22:00 round, for which the stub has no goods.
        page.viewpager.setCurrentItem(6, false);
        IndexDdqNewListFragment list = shownList();
        assertEquals("22:00", list.getRoundBean().getRound_show());
        assertEquals(View.VISIBLE, list.relativeEmptyBase.getVisibility());
    }

    @Test
    public void serverDownShowsErrorThenReloads() throws Exception {
        TestSupport.serverDown();
        launch();
        // The server is down before launch, so the round request fails and the error view shows.
        TestSupport.await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        System.setProperty("shop.api.base", server.stub.baseUrl());
        page.btnErrorReload.performClick();
        shownList();
        // After a reload against the live stub, the error view hides and the tab background shows.
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
        assertEquals(View.VISIBLE, page.relativeTabBac.getVisibility());
    }

    @Test
    public void pullExpandsACollapsedAppBarBeforeItRefreshes() throws Exception {
        launch();
        IndexDdqNewListFragment list = roundWithGoods();
        // Collapses the bar without animation, then waits for the fragment's static verticalOffset
        // to turn negative.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        TestSupport.await(() -> IndexDdqNewFragment.verticalOffset < 0);
        // A pull that turns back up before its first seen move leaves the bar collapsed.
        TestSupport.drag(list.mSwipeToLoadLayout, 300, 330, 320, 310);
        // Idling one second lets any expansion run to its end; the offset must still be negative.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);

        // A full pull while the bar is collapsed does not refresh; it expands the bar until the
        // offset reaches 0.
        TestSupport.drag(list.mSwipeToLoadLayout, TestSupport.PULL);
        assertFalse(list.mSwipeToLoadLayout.isRefreshing());
        TestSupport.await(() -> IndexDdqNewFragment.verticalOffset == 0);

        // The same pull with the bar expanded starts a refresh, and the reloaded round again has
        // eight goods.
        TestSupport.drag(list.mSwipeToLoadLayout, TestSupport.PULL);
        assertTrue(list.mSwipeToLoadLayout.isRefreshing());
        TestSupport.await(() -> !list.mSwipeToLoadLayout.isRefreshing());
        assertEquals(8, list.recyclerGoodsList.getAdapter().getItemCount());
    }

    @Test
    public void floatButtonsCountAndScrollBack() throws Exception {
        launch();
        RecyclerView goods = roundWithGoods().recyclerGoodsList;
        // Position 7 is the last of the round's eight goods. There the float buttons show a total
        // of 8, and to-top brings the first visible position back to 0.
        goods.scrollToPosition(7);
        ShadowLooper.idleMainLooper();
        View floatBtn = page.getView().findViewById(R.id.relative_float_btn);
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertEquals("8", ((TextView) page.getView().findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        page.getView().findViewById(R.id.linear_float_btn_to_top).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
