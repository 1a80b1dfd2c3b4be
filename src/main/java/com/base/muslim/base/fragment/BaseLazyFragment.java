package com.base.muslim.base.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class BaseLazyFragment extends BaseSaveFragment {
    private boolean loaded = false; // 是否加载过
    private boolean viewCreated = false; // view是否创建了

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Marked before setup so a visibility hint arriving later can trigger lazyLoad.
        viewCreated = true;
        if (savedInstanceState == null)
            init();
    }

    //加载顺序：initView->lazyLoad/ buildView()
    protected void init() {
        initView();

        // lazyLoad runs between initView and buildView, so initData may run before the view is
        // built.
        lazyLoad();

        buildView();
    }

    /**
     * 获取view
     */
    protected abstract void initView();

    /**
     * 赋值
     */
    protected abstract void initData();


    /**
     * 构建view
     */
    protected abstract void buildView();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; loading then happens in init.
        if (viewCreated && isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 解决show,hide页面数据
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if(!isHidden)
        {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // initData repeats on every show until the subclass calls markLoaded.
        if(getUserVisibleHint() && !loaded)
            initData();

    }

    protected void markLoaded() {
        this.loaded = true;
    }

    /**
     * 刷新数据的方法
     */
    public void refresh(Object... params) {

    }
}
