/*
 * Robolectric tests of the favorites tab (index 4, tag 收藏) of IndexActivity and of the login
 * screen it relies on. logIn drives UserLoginActivity through its fields and button, and reports
 * whether the screen finished with a token saved through LoginUtil. Tests that need a signed-in
 * user call logIn before showFavorites builds the activity. The tests cover the logged-out prompt,
 * the login refusals, the manage mode with its counts, ticks and server-side delete, and error
 * then reload.
 */
package com.velnolia.shoppingguide.page.index.favorite;

import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.personal.login.UserLoginActivity;
import com.velnolia.shoppingguide.util.log.LoginUtil;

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
public class IndexCollectFragmentTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private IndexActivity activity;
    private IndexCollectFragment page;

    /**
     * Builds the activity, switches to the favorites tab and keeps that fragment for the checks.
     */
    private void showFavorites() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(4);
        page = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag("收藏");
    }

    /** Logs in on the login screen; true when it finished logged in. */
    public static boolean logIn(String account, String password) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        // Toasts are cleared first, so the wait ends only on a toast from this attempt or on the
        // screen finishing.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // Success needs both conditions: the screen finished, and a token is now stored for the
        // context.
        return login.isFinishing() && LoginUtil.isLoggedIn(login);
    }

    @Test
    public void loggedOutAsksToLogInOnceAndItsButtonOpensLogin() {
        showFavorites();
        // The first showing while logged out starts the login screen at once and shows the
        // not-logged-in view.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.linear_not_login.getVisibility());
        activity.showTab(0);
        activity.showTab(4);
        // Leaving the tab and coming back starts no second login screen; only the button opens
        // login again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        page.btn_to_login.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // An empty password and a wrong one each end with their own toast; the stub accepts
        // shopper with 123456.
        assertFalse(logIn("shopper", ""));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn("shopper", "654321"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("shopper", "123456"));
    }

    @Test
    public void manageTicksCountsAndDeletesOnTheServer() throws Exception {
        // Logging in before the activity is built lets the tab open signed in, so no login screen
        // is started.
        logIn("shopper", "123456");
        showFavorites();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The stub holds nine favorites for this user, three of them invalid, as the counts below
        // show.
        TestSupport.await(() -> page.recyclerGoodsList.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, page.linear_not_login.getVisibility());

        // Manage mode turns the label to 完成, shows the delete bar and fills the all and invalid
        // counts.
        page.linear_collect_manage.performClick();
        assertEquals("完成", page.tv_collect_manage.getText().toString());
        assertEquals(View.VISIBLE, page.linear_collect_delete.getVisibility());
        assertEquals("9", page.tv_collect_all_num.getText().toString());
        assertEquals("3", page.tv_collect_invalid_num.getText().toString());

        // Ticking all also ticks invalid. After unticking all, ticking invalid alone leaves all
        // unticked.
        page.checkbox_collect_all.performClick();
        assertTrue(page.checkbox_collect_invalid.isChecked());
        page.checkbox_collect_all.performClick();
        page.checkbox_collect_invalid.performClick();
        assertFalse(page.checkbox_collect_all.isChecked());
        TestSupport.await(() -> page.recyclerGoodsList.findViewHolderForAdapterPosition(0) != null);
        // In manage mode a tap on an item opens no activity.
        page.recyclerGoodsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.linear_collect_delete.performClick();
        // The delete is expected to go to the server: nine items become five and the invalid count
        // drops to 0.
        TestSupport.await(() -> page.recyclerGoodsList.getAdapter().getItemCount() == 5);
        assertEquals("0", page.tv_collect_invalid_num.getText().toString());

        // A refresh reloads from the server and still shows five, which confirms the delete was
        // made there and not only in the list.
        page.mSwipeToLoadLayout.setRefreshing(true);
        TestSupport.await(() -> !page.mSwipeToLoadLayout.isRefreshing());
        assertEquals(5, page.recyclerGoodsList.getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsErrorThenReloads() throws Exception {
        // The login happens while the server is up; only the favorites load that follows fails.
        logIn("shopper", "123456");
        TestSupport.serverDown();
        showFavorites();
        TestSupport.await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        System.setProperty("shop.api.base", server.stub.baseUrl());
        page.btnErrorReload.performClick();
        TestSupport.await(() -> page.recyclerGoodsList.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
    }
}
