package com.velnolia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View side of the personal page. The presenter reads and updates the screen only through these
 * getters. The fragment hands out its bound views, which are null once onDestroyView has run.
 */
public interface PersonalView {

    //获取宿主Activity
    Activity getHostActivity();

    //获取用户头像
    ImageView getUserLogoView();

    //获取登录注册提示
    TextView getLoginRegisterView();

    //获取用户登录名
    TextView getUserNameView();

    //获取赚省钱类型
    LinearLayout getSaveMoneyBaseLayout();

    //获取赚省钱值
    TextView getSaveMoneyValueView();

    //获取推荐给朋友布局
    LinearLayout getShareLayout();

    //获取版本升级--老版本
    LinearLayout getUpdateOldLayout();

    //显示版本名称的layout--新版本
    LinearLayout getVersionNameProLayout();

    //提示是显示版本名称--老版本
    TextView getVersionNameRemindOldView();

    //获取提示是的显示版本名称--老版本
    TextView getVersionNameOldView();

    //获取版本通知--老版本
    TextView getVersionNameNotificationOldView();

    //获取版本升级--新版本
    LinearLayout getUpdateProLayout();

    //提示是显示版本名称--新版本
    TextView getVersionNameRemindProView();

    //获取提示是的显示版本名称--新版本
    TextView getVersionNameProView();

    //获取版本通知--新版本
    TextView getVersionNameNotificationProView();

    //获取下载状态view
    LinearLayout getDownloadStatusLayout();

    //获取下载状态值
    TextView getDownloadStatusView();

}
