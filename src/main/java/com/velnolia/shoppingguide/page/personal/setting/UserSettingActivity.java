/*
 * Shows the logout button only when LoginUtil reports a logged-in user, and checks this once, when
 * the views are set up. A logout click saves a null token, and both the logout and the back click
 * close the page.
 */
package com.velnolia.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.util.log.LoginUtil;

/**
 * 设置: logging out, while logged in.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.setting);
        findViewById(R.id.btn_setting_logout).setVisibility(LoginUtil.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting_logout) {
            // Logging out stores null in place of the saved token.
            LoginUtil.saveToken(this, null);
        }
        // finish runs for either button, so a logout also leaves the page.
        finish();
    }
}
