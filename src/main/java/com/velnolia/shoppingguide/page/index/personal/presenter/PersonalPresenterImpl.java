/*
 * Runs the personal screen. A signed app/config request stores the settings read by the update
 * rows, the share text and the row links. A signed user/info request fills in the name and savings
 * while a token is held. Until the config arrives, share, checkUpdate and openLink do nothing, and
 * startProUpdate only falls back to checkUpdate. A newer version is decided by comparing the
 * server's version code with the installed one. The download runs on the io scheduler into the
 * app's cache directory, and its status text is set on the main thread.
 */
package com.velnolia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.index.personal.PersonalView;
import com.velnolia.shoppingguide.page.index.personal.bean.AppConfigBean;
import com.velnolia.shoppingguide.page.index.personal.bean.UserInfoBean;
import com.velnolia.shoppingguide.page.personal.login.UserLoginActivity;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.log.LoginUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的: the user (user/info) and the app's settings (app/config): the update row the server
 * chooses, the rows' links, the shared link; the newer version downloads into the app's cache.
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    private final PersonalView view;
    /**
     * Null until requestData succeeds; every reader checks it first, except isNewer, whose callers
     * guard it.
     */
    private AppConfigBean config;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // Both update rows and the download status start hidden; requestData and startProUpdate
        // show them.
        view.getUpdateOldLayout().setVisibility(View.GONE);
        view.getUpdateProLayout().setVisibility(View.GONE);
        view.getDownloadStatusLayout().setVisibility(View.GONE);
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void requestData() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getAppConfig(ApiSigner.signParams(ApiSigner.params("app/config"), activity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<AppConfigBean>>() {
                    @Override
                    public void call(ApiResult<AppConfigBean> result) {
                        if (view.getUpdateOldLayout() == null) {
                            return;
                        }
                        config = result.getData();
                        // pro picks which update row shows, and the other row is hidden.
                        boolean pro = config.getVersion().isPro();
                        view.getUpdateProLayout().setVisibility(pro ? View.VISIBLE : View.GONE);
                        view.getUpdateOldLayout().setVisibility(pro ? View.GONE : View.VISIBLE);
                        // The text is empty when there is no newer version, so a row shows just
                        // the current version name.
                        String notification = isNewer() ? activity().getString(R.string.update_found, config.getVersion().getName()) : "";
                        // Both rows get the same texts, so whichever row pro shows is already
                        // filled.
                        view.getVersionNameOldView().setText(currentVersionName());
                        view.getVersionNameProView().setText(currentVersionName());
                        view.getVersionNameNotificationOldView().setText(notification);
                        view.getVersionNameNotificationProView().setText(notification);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PersonalPresenterImpl_requestData-->" + throwable);
                    }
                });
    }

    @Override
    public void refresh() {
        // Visibility is set from the saved login state before any request, so a logged-out user
        // sees the prompt at once and no request is made.
        boolean loggedIn = LoginUtil.isLoggedIn(activity());
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getSaveMoneyBaseLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            return;
        }
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getUserInfo(ApiSigner.signParams(ApiSigner.params("user/info", "token", LoginUtil.getToken(activity())), activity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<UserInfoBean>>() {
                    @Override
                    public void call(ApiResult<UserInfoBean> result) {
                        if (view.getUserNameView() == null) {
                            return;
                        }
                        // Any status other than 200 clears the saved token and runs refresh again,
                        // which reads the login state anew.
                        if (result.getStatus() != 200) {
                            LoginUtil.saveToken(activity(), null);
                            refresh();
                            return;
                        }
                        view.getUserNameView().setText(result.getData().getName());
                        // Two decimals: a saving of 12.5 shows as ¥12.50.
                        view.getSaveMoneyValueView().setText(String.format("¥%.2f", result.getData().getSaving()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PersonalPresenterImpl_refresh-->" + throwable);
                    }
                });
    }

    @Override
    public void toPersonalPage(int code) {
        // 20005 switches tabs inside the host, so the host activity must be an IndexActivity;
        // 20006 opens the footprint page; every other code goes to openLink.
        if (code == 20005) {
            ((IndexActivity) activity()).showTab("收藏");
        } else if (code == 20006) {
            activity().startActivity(new Intent(activity(), BrowseGoodsActivity.class));
        } else {
            openLink(code);
        }
    }

    @Override
    public void toTradePage(int code) {
        openLink(code);
    }

    @Override
    public void share() {
        // Does nothing until the config has arrived; the chooser sends the share link as plain
        // text.
        if (config != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, config.getShare_link());
            activity().startActivity(Intent.createChooser(send, activity().getString(R.string.share_title)));
        }
    }

    @Override
    public void checkUpdate() {
        if (config != null) {
            // The toast names the newer version when its code is higher, and otherwise says there
            // is none.
            Toast.makeText(activity(), isNewer() ? activity().getString(R.string.update_found, config.getVersion().getName())
                    : activity().getString(R.string.update_none), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startProUpdate() {
        // Without config or a newer version, no download starts; checkUpdate then shows its toast,
        // or nothing when the config is missing.
        if (config == null || !isNewer()) {
            checkUpdate();
            return;
        }
        // The version's url is appended to the base url, and the file takes its last path segment.
        // A url ending in app-12.apk saves to app-12.apk in the cache directory, so a later
        // download of the same name overwrites it.
        final String url = ApiServiceFactory.baseUrl(ApiServiceFactory.BASE_URL) + config.getVersion().getUrl();
        final File file = new File(activity().getCacheDir(), Uri.parse(url).getLastPathSegment());
        // The status shows the running text before the download starts.
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusView().setText(R.string.download_running);
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Try-with-resources closes the response, its stream and the file on every path,
                // including when the IOException below is thrown.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // A non-success code throws, so the error callback sets the failed status.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File downloaded) {
                        // The view may be gone by the time the download ends.
                        if (view.getDownloadStatusView() != null) {
                            view.getDownloadStatusView().setText(R.string.download_done);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PersonalPresenterImpl_startProUpdate-->" + throwable);
                        if (view.getDownloadStatusView() != null) {
                            view.getDownloadStatusView().setText(R.string.download_failed);
                        }
                    }
                });
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /** Opens a row's link, by its code, in the browser or the shop's app. */
    private void openLink(int code) {
        if (config != null) {
            // Links are keyed by the code as a string, so 30001 reads "30001"; the URI opens with
            // ACTION_VIEW in whichever app handles it.
            activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getLinks().get(String.valueOf(code)))));
        }
    }

    private boolean isNewer() {
        PackageInfo app = packageInfo();
        // Newer only when the server's code is strictly higher: 12 against an installed 11 is
        // newer, 12 against 12 is not. Without package info it is never newer.
        return app != null && config.getVersion().getCode() > app.versionCode;
    }

    private String currentVersionName() {
        PackageInfo app = packageInfo();
        // A versionName of 1.4.0 shows as v1.4.0; the text is empty when package info is missing.
        return app == null ? "" : "v" + app.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return activity().getPackageManager().getPackageInfo(activity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
