/*
 * Builds the fragment's screen by calling initView and then initData once its view exists.
 */
package com.base.muslim.base.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment extends BaseSaveFragment
{
    protected boolean loaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the fragment is recreated from saved state, init is skipped and neither hook runs.
        if (savedInstanceState == null)
            init();
    }

    /**
	 * 加载顺序：initView -> initData
	 */
    protected void init() {
        initView();

        initData();

    }

    /**
	 * 获取bundle数据
	 * 
	 */
    protected abstract void initView();

    /**
     * 加载数据 原则只负责界面加载的时候的数据动作
     */
    protected abstract void initData();

    /**
     * 刷新数据
     */
    public void refresh(Object... params){

    }
}
