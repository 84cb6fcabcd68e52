package com.velnolia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the page's layout and binds its views in onCreate. The hooks run in onPostCreate, after the
 * page's own onCreate has found its views: initPresenter, initViews, initData, initListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** The intent that started the page. */
    protected Intent intent;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initPresenter() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initPresenter();
        initViews(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
