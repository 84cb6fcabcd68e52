/*
 * Robolectric tests of the category tab of IndexActivity, each run against a fresh stub server
 * from the Server rule. launch builds the activity and switches to the tab found by its title. The
 * helpers then reach the fragment's static tabLayout, viewPager and adapter to check four things:
 * that the tab strip and the pager follow each other, that each level-2 page lists its rows by
 * view type and opens the search screen for a tapped sub-class, that the search box carries the
 * home's hot-search word or a default, and that a failed load shows an error view whose reload
 * button recovers.
 */
package com.velnolia.shoppingguide.page.index.category1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.velnolia.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private IndexActivity activity;

    /**
     * Builds, creates, starts and resumes the activity, then shows the category tab and returns
     * that fragment's root view, which tests search for the error and search views.
     */
    private View launch() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        return showCategoryTab();
    }

    /**
     * The tab is found by its title, and the fragment by the same title used as its tag, so
     * neither lookup depends on a fixed tab index.
     */
    private View showCategoryTab() {
        activity.showTab(indexOfTab("超级分类"));
        return activity.getSupportFragmentManager().findFragmentByTag("超级分类").getView();
    }

    /**
     * Scans the tab bar's children, each cast to a TextView, for the one whose text equals name,
     * and fails the test with that name as its message when none matches.
     */
    private int indexOfTab(String name) {
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) tabBar.getChildAt(i)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The first child of the static tab layout holds one view per category; tests count, click and
     * check these.
     */
    private ViewGroup tabStrip() {
        return (ViewGroup) IndexCategoryPro1Fg.tabLayout.getChildAt(0);
    }

    /**
     * Waits for the pager adapter to hold pages, then returns the rows list of the attached
     * CategoryLevel2Fg whose first level-2 entry has categoryName as its title. Fragments whose
     * view is not yet created are skipped, so the wanted page must have been shown first.
     */
    private RecyclerView level2Rows(String categoryName) throws Exception {
        TestSupport.await(() -> IndexCategoryPro1Fg.adapter.getCount() > 0);
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryLevel2Fg && fragment.getView() != null && categoryName.equals(
                    ((com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel2Base) fragment.getArguments()
                            .getSerializable("category_level2")).getCategoryLevel2().get(0).getTitle())) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_category_level2);
            }
        }
        throw new AssertionError(categoryName);
    }

    @Test
    public void treeFillsTabsAndPagesInStep() throws Exception {
        launch();
        // The stub tree has six top-level categories, so the test waits until the adapter has all
        // six before it counts the strip.
        TestSupport.await(() -> IndexCategoryPro1Fg.adapter.getCount() == 6);
        assertEquals(6, tabStrip().getChildCount());

        // The two directions are checked separately: a strip click moves the pager, and a pager
        // move checks the new tab and unchecks the old one.
        tabStrip().getChildAt(2).performClick();
        assertEquals(2, IndexCategoryPro1Fg.viewPager.getCurrentItem());

        IndexCategoryPro1Fg.viewPager.setCurrentItem(4);
        assertTrue(((Checkable) tabStrip().getChildAt(4)).isChecked());
        assertTrue(!((Checkable) tabStrip().getChildAt(2)).isChecked());
    }

    @Test
    public void level2PageShowsRowsByTypeAndFollowsTheJump() throws Exception {
        launch();
        // The first category's page has a header, a banner and six sub-classes, which gives eight
        // rows.
        RecyclerView rows = level2Rows("女装");
        // header, banner, six sub-classes
        assertEquals(8, rows.getAdapter().getItemCount());
        // Expected view types: 4 for the header at position 0, 2 for the banner at position 1, and
        // 1 for a sub-class row, here the last at position 7.
        assertEquals(4, rows.getAdapter().getItemViewType(0));
        assertEquals(2, rows.getAdapter().getItemViewType(1));
        assertEquals(1, rows.getAdapter().getItemViewType(7));

        // Position 3 is the second sub-class, which comes after the header, the banner and one
        // other row; its click must start the search screen with that sub-class as the search
        // data.
        TestSupport.await(() -> rows.findViewHolderForAdapterPosition(3) != null);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T恤", ((Goods_Search_Hot_New) started.getSerializableExtra("intent_search_data_from")).getName());

        // a category without a banner has no banner row
        IndexCategoryPro1Fg.viewPager.setCurrentItem(2);
        // The pager was moved to page 2 just before this so the page's view exists; level2Rows
        // skips fragments without a view.
        RecyclerView noBanner = level2Rows("美妆");
        // With no banner, the header and six sub-classes give seven rows, so position 1 is already
        // a sub-class row of type 1.
        assertEquals(7, noBanner.getAdapter().getItemCount());
        assertEquals(1, noBanner.getAdapter().getItemViewType(1));
    }

    @Test
    public void searchBoxCarriesTheHomesAssignedWordOrTheDefault() throws Exception {
        // The activity is built without switching tabs, so the test can wait for the home's
        // hot-search list before it shows the category tab and reads the box.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestSupport.await(() -> !IndexHomePresenter.hotSearchList.isEmpty());
        View page = showCategoryTab();
        // The box shows the word assigned by the home data, and a click sends that same word to
        // the search screen.
        assertEquals("防晒霜", ((android.widget.TextView) page.findViewById(R.id.tv_search_keyword)).getText().toString());
        page.findViewById(R.id.linear_title_search_bac).performClick();
        assertEquals("防晒霜", ((Goods_Search_Hot_New) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("intent_search_data_from")).getName());

        // with no word the search box shows and sends the default item
        IndexHomePresenter.hotSearchList.clear();
        // Leaving the tab and coming back after the list is cleared is expected to refresh the
        // box. The click then sends the default item, named 搜索 with assign 1.
        activity.showTab(0);
        showCategoryTab();
        page.findViewById(R.id.linear_title_search_bac).performClick();
        Goods_Search_Hot_New sent = (Goods_Search_Hot_New) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("intent_search_data_from");
        assertEquals("搜索", sent.getName());
        assertEquals(1, sent.getAssign());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoadsTheTree() throws Exception {
        // Points the app at a closed port before launch, so the first tree request fails and the
        // error view appears.
        TestSupport.serverDown();
        View page = launch();
        View error = page.findViewById(R.id.linear_error_reload);
        TestSupport.await(() -> error.getVisibility() == View.VISIBLE);

        // The property is pointed back at the live stub before the click, so the reload reaches
        // it. The tree then fills, the error view hides and the category base shows.
        System.setProperty("shop.api.base", server.stub.baseUrl());
        page.findViewById(R.id.btn_error_reload).performClick();
        TestSupport.await(() -> IndexCategoryPro1Fg.adapter.getCount() == 6);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_category_base).getVisibility());
    }

    @Test
    public void backKeyOnTheCategoryTabGoesOnToTheActivity() throws Exception {
        launch();
        // A full down and up pair is sent; the category tab is expected not to consume back, so
        // the activity finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
