/*
 * Reads the account and password from the login layout, and on the login button checks that
 * neither is empty before sending them as a signed request to the user/login route. The request
 * runs on an IO thread and its answer is handled on the main thread. A status of 200 stores the
 * returned data as the token through LoginUtil and closes the page. Any other status shows the
 * server's message, and any error the request signals shows a generic reminder. initViews must
 * bind both fields before onClick runs, since the click reads them.
 */
package com.velnolia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.util.log.LoginUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录: the account and password go to the login route (sign-in is a service not rebuilt here: the
 * stub server's login route stands in); its token keeps the user logged in. An empty field or a
 * refused login says why.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText account;
    private EditText password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.login);
        account = (EditText) findViewById(R.id.edt_login_account);
        password = (EditText) findViewById(R.id.edt_login_password);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back click is checked before the fields, so it closes the page even when both are
        // empty; the only other registered click is the login button.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else if (TextUtils.isEmpty(account.getText()) || TextUtils.isEmpty(password.getText())) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when both fields hold text; TextUtils.isEmpty treats null and
            // zero-length text alike, but a field holding only spaces still passes.
            login();
        }
    }

    private void login() {
        // The params map names the route and pairs each key with its value, and signParams signs
        // it with this activity. The subscribeOn and observeOn calls keep the network call off the
        // main thread while the callbacks, which show Toasts and call finish, run on it.
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .login(ApiSigner.signParams(ApiSigner.params("user/login", "account", account.getText().toString(),
                        "password", password.getText().toString()), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<String>>() {
                    @Override
                    public void call(ApiResult<String> result) {
                        if (result.getStatus() == 200) {
                            // The success data is the token string; it is saved before finish so
                            // it is stored by the time the page closes.
                            LoginUtil.saveToken(UserLoginActivity.this, result.getData());
                            finish();
                        } else {
                            Toast.makeText(UserLoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error the observable signals ends here with the same string
                        // resource, whatever its cause.
                        Toast.makeText(UserLoginActivity.this, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
