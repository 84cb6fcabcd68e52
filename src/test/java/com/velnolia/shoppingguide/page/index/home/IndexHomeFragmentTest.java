/*
 * Robolectric tests of the home tab of IndexActivity against the stub server. launch waits for the
 * static IndexHomeFragment.viewPager to get its adapter, which the home data brings. list then
 * moves the pager to a page and waits for that page's goods list to fill. The tests cover the
 * search word, tabs and the pick label, the deploy pop, float buttons, paging, ordering when
 * answers arrive out of order, refresh, the footprint, the float ad, error and reload, a pushed
 * category, static views released on destroy, and paired stat records.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.search.GoodsSearchProActivity;
import com.xckj.stat.sdk.tracker.StatEventTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private IndexActivity activity;

    /**
     * Builds, creates, starts and resumes the activity with the given intent, then waits until the
     * home pager has its adapter.
     */
    private void launch(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestSupport.await(() -> IndexHomeFragment.viewPager.getAdapter() != null);
    }

    /**
     * Switches the pager without a smooth scroll and reaches the page's fragment through
     * instantiateItem. It then waits for the list with id swipe_target inside it to hold items.
     */
    private RecyclerView list(int page) throws Exception {
        IndexHomeFragment.viewPager.setCurrentItem(page, false);
        View pageView = ((android.support.v4.app.Fragment) IndexHomeFragment.viewPager.getAdapter()
                .instantiateItem(IndexHomeFragment.viewPager, page)).getView();
        RecyclerView list = (RecyclerView) pageView.findViewById(R.id.swipe_target);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Drops the price text's first character and parses the rest as a double, so prices can be
     * compared in order.
     */
    private static double price(RecyclerView list, int position) throws Exception {
        return Double.parseDouble(TestSupport.text(list, position, R.id.tv_goods_price).substring(1));
    }

    @Test
    public void titleBarShowsTheAssignedWordAndSearchesIt() throws Exception {
        launch(null);
        TextView keyword = (TextView) activity.findViewById(R.id.tv_search_keyword);
        // The keyword comes with the home data, so it is awaited; a click then starts the search
        // screen with that word.
        TestSupport.await(() -> "防晒霜".equals(keyword.getText().toString()));
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("防晒霜", ((Goods_Search_Hot_New) started.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void tabsAndPickLabelMoveThePager() throws Exception {
        launch(null);
        assertEquals(Arrays.asList("精选", "女装", "男装", "美妆", "食品", "母婴", "数码"),
                ((com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter) IndexHomeFragment.viewPager.getAdapter()).getTitles());
        // The tab strip is the first child of the custom tab view, with one child per title;
        // clicking child 3 moves the pager to page 3.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        strip.getChildAt(3).performClick();
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        TextView pickLabel = (TextView) activity.findViewById(R.id.tv_tab_pick);
        // Off the pick page, the pick label uses color_big_title. Clicking it returns the pager to
        // 0 and turns the label to color_goods_detail_name_lab.
        assertEquals(activity.getResources().getColor(R.color.color_big_title), pickLabel.getCurrentTextColor());
        activity.findViewById(R.id.linear_tab_pick).performClick();
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.color_goods_detail_name_lab), pickLabel.getCurrentTextColor());
    }

    @Test
    public void deployPopOpensClosesPicksAPageAndTakesBackFirst() throws Exception {
        launch(null);
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The pop's grid has seven items, the same count as the pager's titles.
        assertEquals(7, ((android.widget.GridView) activity.findViewById(R.id.grid_today_deploy_pop)).getAdapter().getCount());

        // back closes the pop, and the activity stays
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returned true, so back was taken by the pop. Idling 500 ms lets the delayed
        // close finish before visibility is checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        // Tapping grid item 5 moves the pager to page 5, and the pop closes after the same idle.
        grid.performItemClick(null, 5, 5);
        assertEquals(5, IndexHomeFragment.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void pickListFloatButtonsAndRefresh() throws Exception {
        launch(null);
        RecyclerView list = list(0);
        // The pick page is a two-column grid of 13 items.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(13, list.getAdapter().getItemCount());

        // Scrolling to the last item shows the float buttons; current reads the last visible
        // position plus one, and the total reads 13.
        list.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        int last = ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals(String.valueOf(last + 1), ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("13", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // To-top scrolls back to the first item and hides the float buttons again.
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, floatBtn.getVisibility());

        // a pull reloads the home, the list and the activity: the page behind the tab bar is made anew
        activity.showTab(1);
        activity.showTab(0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) ((View) list.getParent());
        swipe.setRefreshing(true);
        // While the refresh runs, the fragment manager holds a single fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        TestSupport.await(() -> !swipe.isRefreshing());
        // After the refresh the list again holds 13 items.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryListOrdersPagesAndRefreshes() throws Exception {
        launch(null);
        RecyclerView list = list(2);
        // The first page of category page 2 has ten goods, whose titles start with the category's
        // name.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(TestSupport.text(list, 0, R.id.tv_goods_title).startsWith("男装"));

        // The order bar sits three parents above the list, in the page's layout.
        ViewGroup orders = (ViewGroup) ((View) list.getParent().getParent().getParent()).findViewById(R.id.order_view_today_category);
        String first = TestSupport.text(list, 0, R.id.tv_goods_title);
        // 价格 is tapped while the next page loads; the requests are held and answered newest first
        List<Runnable> requests = new ArrayList<>();
        // Every Rx task meant for the io scheduler is put into requests instead of being run. This
        // holds both the next-page request and the order request. Running them last to first
        // answers the newer order request before the older page request.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            list.scrollToPosition(9);
            ShadowLooper.idleMainLooper();
            orders.getChildAt(3).performClick();
            for (int i = requests.size() - 1; i >= 0; i--) {
                requests.get(i).run();
            }
        } finally {
            // The hook is reset in finally, so a failing step leaves no held scheduler for later
            // tests.
            RxJavaHooks.reset();
        }
        // The wait ends when the first title changes. The list must then hold ten items, not ten
        // plus a stale next page, with the first four prices in ascending order.
        TestSupport.await(() -> !first.equals(TestSupport.text(list, 0, R.id.tv_goods_title)));
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 1; i < 4; i++) {
            assertTrue(price(list, i - 1) <= price(list, i));
        }

        // Scrolling to the end loads the next page, giving 10 plus 8, or 18 items.
        list.scrollToPosition(9);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 18);

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) ((View) list.getParent());
        // A refresh returns the list to its first page of ten.
        swipe.setRefreshing(true);
        TestSupport.await(() -> !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedGoodsOpenTheirLinkAndShowInTheFootprint() throws Exception {
        launch(null);
        // The footprint button opens BrowseGoodsActivity, which shows its empty text before any
        // goods are tapped.
        activity.findViewById(R.id.linear_title_foot).performClick();
        Intent footprint = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseGoodsActivity.class.getName(), footprint.getComponent().getClassName());
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class, footprint).setup().get();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.tv_browse_empty).getVisibility());

        RecyclerView list = list(0);
        String tapped = TestSupport.text(list, 1, R.id.tv_goods_title);
        // A tap on goods opens a VIEW intent on the goods link. A browse activity built afterwards
        // lists the tapped goods first and hides the empty text.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("http://item.shop.example/goods/"));

        browse = Robolectric.buildActivity(BrowseGoodsActivity.class, footprint).setup().get();
        assertEquals(View.GONE, browse.findViewById(R.id.tv_browse_empty).getVisibility());
        RecyclerView footprints = (RecyclerView) browse.findViewById(R.id.recycler_browse_goods);
        assertEquals(tapped, TestSupport.text(footprints, 0, R.id.tv_goods_title));
    }

    @Test
    public void floatAdShowsAndCloses() throws Exception {
        launch(null);
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        // The ad shows once data arrives, and its close button hides it.
        TestSupport.await(() -> ad.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void serverDownShowsErrorThenReloads() throws Exception {
        TestSupport.serverDown();
        // Built directly instead of through launch, because the pager adapter never comes while
        // the server is down.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_error_reload);
        TestSupport.await(() -> error.getVisibility() == View.VISIBLE);
        // The property is pointed at the live stub before reload, so the retry fills the pager and
        // hides the error.
        System.setProperty("shop.api.base", server.stub.baseUrl());
        error.findViewById(R.id.btn_error_reload).performClick();
        TestSupport.await(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of its real width, so the tabs overflow the strip
    public void pushedCategoryPageShows() throws Exception {
        // The push extra asks for category 4. The pager moves there, isFromPush is cleared, and
        // the tab strip scrolls so the tab is in view.
        launch(new Intent().putExtra("intent_push_cid", "4"));
        TestSupport.await(() -> IndexHomeFragment.viewPager.getCurrentItem() == 4);
        assertFalse(IndexActivity.isFromPush);
        View tabs = ((IndexHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页")).getTabLayout();
        TestSupport.await(() -> {
            tabs.computeScroll(); // what a drawn frame does
            return tabs.getScrollX() > 0;
        });
    }

    @Test
    public void leavingTheAppReleasesThePageViews() throws Exception {
        // The controller is kept to drive the lifecycle. finish before destroy marks the activity
        // as finishing, and the static pager and float button must be null afterwards.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        TestSupport.await(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        index.get().finish();
        index.pause().stop().destroy();
        assertNull(IndexHomeFragment.viewPager);
        assertNull(IndexHomeFragment.getRelativeFloatBtn());
    }

    @Test
    public void statsEndsPairWithStarts() throws Exception {
        launch(null);
        list(0);
        // Records from launch and the first page load are cleared, so only the two switches are
        // checked.
        StatEventTracker.records.clear();
        IndexHomeFragment.viewPager.setCurrentItem(2, false);
        IndexHomeFragment.viewPager.setCurrentItem(0, false);
        // Each switch ends the old page's record, then starts the new one as 首页列表_ plus the title,
        // then logs a page view with the title.
        assertEquals(Arrays.asList("end", "start:首页列表_男装", "page_view:男装", "end", "start:首页列表_精选",
                "page_view:精选"), StatEventTracker.records);
    }
}
