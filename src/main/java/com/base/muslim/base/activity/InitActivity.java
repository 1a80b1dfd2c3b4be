/*
 * Runs a fixed setup sequence from onCreate once arguments are loaded, or hands control to
 * onManualInit when autoInit is false.
 */
package com.base.muslim.base.activity;

import android.os.Bundle;

public abstract class InitActivity extends BaseActivity {
    protected boolean autoInit = true;//是否自动初始化，默认true：自动初始化，false：手动初始化


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments(savedInstanceState);

        // autoInit is read only once, here, so a subclass has to change it in a field initializer
        // or constructor for it to take effect.
        if (autoInit)
            init();
        else
            onManualInit();
    }


    //自动初始化
    protected void init() {
        // Order is fixed: prepare, then initView, then initData, then the isActive hook.
        prepare();
        initView();
        initData();
        isActive();
    }

    protected void prepare() {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected void onReady(){

    }

    //手动加载
    protected void onManualInit() {

    }

}
