/*
 * Exercises IndexPersonalFragment, the tab tagged 我的 in IndexActivity, against the stub server. It
 * covers the login prompt and user details across log-in and log-out, the rows that open pages,
 * links, a share chooser or the favourites tab, the version-update rows with their download, and
 * the title bar growing opaque on scroll. showPersonal builds the activity and shows the tab.
 * started pops the next Intent the activity launched, so each call consumes one. Logging in goes
 * through the helper in IndexCollectFragmentTest.
 */
package com.velnolia.shoppingguide.page.index.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.index.favorite.IndexCollectFragmentTest;
import com.velnolia.shoppingguide.page.personal.login.UserLoginActivity;
import com.velnolia.shoppingguide.page.personal.setting.UserSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private IndexActivity activity;
    private IndexPersonalFragment page;

    private void showPersonal() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Tabs are shown here by name, while showTab(0) below is used to leave this tab and come
        // back to it.
        activity.showTab("我的");
        page = (IndexPersonalFragment) activity.getSupportFragmentManager().findFragmentByTag("我的");
    }

    private Intent started() {
        // Robolectric returns started Intents in order and removes each one it returns, so a call
        // with nothing pending yields null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutPromptsOnceThenLoggedInShowsTheUserUntilLogout() throws Exception {
        showPersonal();
        // While logged out, showing the tab opens UserLoginActivity at once, keeps the
        // login/register text visible and hides the saved-money block.
        assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.tv_personal_login_register.getVisibility());
        assertEquals(View.GONE, page.linear_personal_save_money_base.getVisibility());

        // After logging in, leaving and re-showing the tab must not open the login page again. The
        // user name arrives later and is awaited, and by then the saved money reads ¥128.50.
        assertTrue(IndexCollectFragmentTest.logIn("shopper", "123456"));
        activity.showTab(0);
        activity.showTab("我的");
        assertNull(started());
        TestSupport.await(() -> "购物达人".equals(page.tv_personal_user_name.getText().toString()));
        assertEquals("¥128.50", page.tv_personal_save_money_value.getText().toString());
        assertEquals(View.GONE, page.tv_personal_login_register.getVisibility());

        // The settings row starts UserSettingActivity, and building that from the Intent and
        // tapping log-out finishes it. Back on the tab, the login text shows again and the user
        // name is hidden.
        page.linear_personal_to_setting.performClick();
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class, started()).setup().get();
        setting.findViewById(com.dataoke.shoppingguide.app131824.R.id.btn_setting_logout).performClick();
        assertTrue(setting.isFinishing());
        activity.showTab(0);
        activity.showTab("我的");
        assertEquals(View.VISIBLE, page.tv_personal_login_register.getVisibility());
        assertEquals(View.GONE, page.tv_personal_user_name.getVisibility());
    }

    @Test
    public void eachRowOpensItsPage() throws Exception {
        showPersonal();
        // Consumes the login prompt that showing the tab logged out produces, so the next
        // started() returns the footprint page.
        started();
        TestSupport.await(() -> page.linearPersonalUpdatePro.getVisibility() == View.VISIBLE);
        page.linearPersonalFoot.performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), started().getComponent().getClassName());
        // rows and links are parallel arrays: the row at index i must open an ACTION_VIEW Intent
        // on links[i], so a new row needs its link at the same index.
        View[] rows = {page.linearPersonalSuggestion, page.linearPersonalService, page.linearPersonalAboutUs,
                page.linear_personal_help, page.linearToMyCar, page.linearToMyOrder};
        String[] links = {"http://help.shop.example/suggestion", "http://help.shop.example/service",
                "http://help.shop.example/about", "http://help.shop.example/help",
                "http://trade.shop.example/cart", "http://trade.shop.example/orders"};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            Intent link = started();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(links[i], link.getDataString());
        }
        // Sharing wraps the share Intent in a chooser, and the inner Intent carries the app link
        // as EXTRA_TEXT.
        page.linearPersonalShare.performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://www.shop.example/app",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The favourite row starts no activity; it shows the fragment tagged 收藏 and hides this
        // one.
        page.linear_personal_favorite.performClick();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("收藏").isHidden());
        assertTrue(page.isHidden());
    }

    @Test
    public void updateRowsCheckAndDownload() throws Exception {
        showPersonal();
        // Against the installed v1.0.0 and a new 2.0.0, the pro row shows and the old row stays
        // gone. A click on the hidden old row still toasts the new-version text.
        TestSupport.await(() -> page.linearPersonalUpdatePro.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.linearPersonalUpdateOld.getVisibility());
        assertEquals("v1.0.0", page.tvPersonalVersionNamePro.getText().toString());
        assertEquals("发现新版本 2.0.0", page.tvPersonalVersionNameNotificationPro.getText().toString());

        page.linearPersonalUpdateOld.performClick();
        assertEquals("发现新版本 2.0.0", ShadowToast.getTextOfLatestToast());

        // The pro row shows the download status block, and once the finished text appears a
        // non-empty APK named after 2.0.0 must be in the cache directory.
        page.linearPersonalUpdatePro.performClick();
        assertEquals(View.VISIBLE, page.linearDownloadStatusPro.getVisibility());
        TestSupport.await(() -> "新版本下载完成".equals(page.tv_personal_app_update_download_status.getText().toString()));
        assertTrue(new java.io.File(activity.getCacheDir(), "shopping-guide-2.0.0.apk").length() > 0);
    }

    @Test
    public void scrollingTurnsTheTitleBarSolid() throws Exception {
        showPersonal();
        // The view can only scroll once its content is taller than the ScrollView. Scrolled to
        // 1000, the title background's ColorDrawable alpha is a full 255, and back at 0 it is 0.
        TestSupport.await(() -> page.scrollPersonal.getChildAt(0).getHeight() > page.scrollPersonal.getHeight());
        page.scrollPersonal.scrollTo(0, 1000);
        assertEquals(255, ((ColorDrawable) page.linear_personal_title_base.getBackground()).getAlpha());
        page.scrollPersonal.scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) page.linear_personal_title_base.getBackground()).getAlpha());
    }
}
