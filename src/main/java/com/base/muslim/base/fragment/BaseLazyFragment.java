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
            saveViewState();
    }

    //加载顺序：restoreViewState->lazyLoad/ buildViewState()
    protected void saveViewState() {
        //initView
        restoreViewState();

        // lazyLoad runs between restoreViewState and buildViewState, so applyViewState may run
        // before the view is built.
        lazyLoad();

        buildViewState();
    }

    /**
     * 获取view
     */
    protected abstract void restoreViewState();

    /**
     * 赋值
     */
    protected abstract void applyViewState();


    /**
     * 构建view
     */
    protected abstract void buildViewState();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; loading then happens in
        // saveViewState.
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
        // applyViewState repeats on every show until the subclass calls markLoaded.
        if(getUserVisibleHint() && !loaded)
            applyViewState();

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
