/*
 * Runs the personal page: it routes taps on the page's entries to a PersonalPresenter, reports
 * page shows and hides to two statistics services, and opens the login screen for a logged-out
 * user the first time the page turns visible. initPresenter creates the presenter with this
 * fragment as its PersonalView. From then on the presenter reads and changes the screen through
 * the getters here, which return the views ButterKnife bound in onCreateView. initViews registers
 * the click listeners, lets the presenter set up the views, hooks the scroll listener, marks the
 * page prepared and calls loadData. loadData requests data only when the page is also visible to
 * the user. onVisible and onInvisible act only once isInitialized is true: they refresh the
 * presenter and start or end the page timers.
 */
package com.velnolia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.personal.presenter.PersonalPresenter;
import com.velnolia.shoppingguide.page.index.personal.presenter.PersonalPresenterImpl;
import com.velnolia.shoppingguide.page.personal.login.UserLoginActivity;
import com.velnolia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.velnolia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velnolia.shoppingguide.ui.widget.NotifyingScrollView;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.ScrollTitleUtil;
import com.velnolia.shoppingguide.util.log.LoginUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatEventTracker;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, PersonalView {

    /**
     * Becomes true on the first visible check whichever way that check goes.
     * redirectToLoginIfNeeded therefore opens the login screen at most once per fragment instance.
     */
    private boolean loginChecked = false;//是否判断了登录

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;//滚动监听
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;//头像
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;//登录提示
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;//会员名称
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;//赚省钱类型
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;//赚省钱值

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;//我的订单
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;//我的购物车
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;//我的收藏
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;//我的足迹
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;//意见建议
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;//联系客服
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;//帮助中心
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;//推荐给好友
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;//老的版本升级
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;//显示版本名称的layout
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;//提示是显示版本名称--旧
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;//版本名称--旧
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;//版本通知--旧

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;//新的版本升级
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;//显示版本名称的layout
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;//提示是显示版本名称--新
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;//版本名称--新
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;//版本通知--新
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;//下载状态
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;//APP升级--下载状态
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;//关于我们

    /**
     * Assigned in initPresenter and then used by the click, lifecycle and data calls below without
     * a null check. initPresenter has to have run before initViews, onVisible or onClick.
     */
    private PersonalPresenter presenter;

    //是否不是返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns true for every key except the back key. Only keyCode is compared, so the result
        // does not depend on event.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    //创建新的实例
    public static IndexPersonalFragment newInstance(String fragmentTitle) {
        Bundle bundle = new Bundle();
        // The title travels in the arguments Bundle under the key "tag". Arguments are kept when
        // the system recreates the fragment, so the title survives recreation.
        bundle.putString("tag", fragmentTitle);
        IndexPersonalFragment personalFragment = new IndexPersonalFragment();
        personalFragment.setArguments(bundle);
        return personalFragment;
    }

    //恢复页面
    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        //实现Presenter
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Does nothing until initViews has marked the page prepared and isVisibleToUser is true.
        // A failure in requestData is logged and swallowed, so the page keeps whatever its views
        // already show.
        if (isVisibleToUser && isPrepared) {
            try {
                presenter.requestData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Until isInitialized is true, a visibility change causes no presenter refresh, no
        // statistics record and no login redirect.
        if (isInitialized) {
            // refresh runs on every show and comes before the login check, so the presenter
            // updates the views even when the login screen is about to open over the page.
            presenter.refresh();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            //统计页面展示
            StatService.onPageStart(getActivity(), "我的页面");
            // The page timer is started in two services. One is keyed by a fixed page name, the
            // other by the class's simple name plus a suffix, for example
            // "IndexPersonalFragment_我的页面". onInvisible ends both.
            StatEventTracker.onPageStart(this.getClass().getSimpleName() + "_我的页面");
            //判断登录
            redirectToLoginIfNeeded();
            //统计--页面
            StatUtil.recordPageView(
                    getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Uses the same isInitialized guard as onVisible, so a hide before initialization does not
        // end timers that onVisible never started.
        if (isInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Ends both page timers started in onVisible. A failure is only logged, so hiding
            // the page never throws from here.
            try {
                //统计页面结束
                StatService.onPageEnd(getActivity(), "我的页面");
                StatEventTracker.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so callers of this getter
        // must expect null in that state.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the root view. Until it runs,
        // every @Bind field is null, so it has to come before any code reads those fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initViews() {
        //系统设置
        linear_personal_to_setting.setOnClickListener(this);
        //我的订单
        linearToMyOrder.setOnClickListener(this);
        //我的购物车
        linearToMyCar.setOnClickListener(this);
        //我的收藏
        linear_personal_favorite.setOnClickListener(this);
        //我的足迹
        linearPersonalFoot.setOnClickListener(this);
        //意见建议
        linearPersonalSuggestion.setOnClickListener(this);
        //联系客服
        linearPersonalService.setOnClickListener(this);
        //关于我们
        linearPersonalAboutUs.setOnClickListener(this);
        //帮助中心
        linear_personal_help.setOnClickListener(this);
        //推荐给好友
        linearPersonalShare.setOnClickListener(this);
        //版本升级--老版本
        linearPersonalUpdateOld.setOnClickListener(this);
        //版本升级--新版本
        linearPersonalUpdatePro.setOnClickListener(this);
        // Runs after the listeners are set and before loadData, so the presenter sets up the views
        // before any data request can update them.
        presenter.initView();
        //设置标题栏滚动监听
        setupScrollListener();
        // isPrepared must be set before loadData, whose guard skips the request unless isPrepared
        // and isVisibleToUser are both true. presenter.initView runs first, and presenter must
        // already exist from initPresenter.
        isPrepared = true;
        loadData();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to container rather than
        // the inflater. The view is kept in the base class's rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field after the base class has torn down its view. From here the
        // getters in this class return null until onCreateView binds a new layout.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Entries handled by the presenter pass a fixed code
        // per entry: tapping favorites calls toPersonalPage(20005), and tapping the cart calls
        // toTradePage(30001). The settings entry is opened by this fragment directly, and an id
        // with no case does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting://设置
                //跳转至设置
                openSettings();
                break;
            case R.id.linear_personal_favorite://我的收藏
                //我的收藏
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_foot://我的足迹
                //我的足迹
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_suggestion://意见建议
                //意见建议
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_service://联系客服
                //联系客服
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_help://帮助中心
                //帮助中心
                presenter.toPersonalPage(20010);
                break;
            case R.id.linear_personal_share://推荐给朋友
                //调用分享
                presenter.share();
                break;
            case R.id.linear_personal_update_old://版本升级--老
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_update_pro://版本升级--新
                presenter.startProUpdate();
                break;
            case R.id.linear_personal_about_us://关于我们
                //跳转至关于我们
                presenter.toPersonalPage(20009);
                break;
            case R.id.linear_to_my_order://我的订单
                //跳转至我的订单
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_my_car://我的购物车
                //跳转至我的购物车
                presenter.toTradePage(30001);
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    //暂停页面
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    //设置标题栏滚动监听
    private void setupScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Only the vertical offsets are used: t is the new scroll top and oldt the
                // previous one. updateTitleBar gets both, together with the title bar layout, so
                // it can change the bar as the page scrolls. l and oldl are ignored.
                ScrollTitleUtil.updateTitleBar(getContext(),
                        t, oldt, linear_personal_title_base);
            }
        });
    }

    //是否需要判断登录
    private void redirectToLoginIfNeeded() {
        // Example: a logged-out user opens the tab, the login screen starts and loginChecked
        // becomes true. If the user comes back still logged out, later shows of the page do not
        // redirect again.
        if (!loginChecked) {
            if (!LoginUtil.isLoggedIn(getContext())) {
                //跳转至登录页面进行登录
                Intent intentLogin = new Intent(getActivity(),
                        UserLoginActivity.class
                );
                // getActivity must return a live activity when the page turns visible, or
                // starting the login screen throws.
                getActivity().startActivity(intentLogin);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    //跳转至系统设置
    private void openSettings() {
        Intent intentSetting = new Intent(getActivity(),
                UserSettingActivity.class
        );
        // getActivity serves both as the Intent's context and as the starter, so this only works
        // while the fragment is attached. A tap on one of its views happens in that state.
        getActivity().startActivity(intentSetting);
    }
}
