/*
 * Manages fragments inside one container for an activity. It can replace or stack single
 * fragments, or keep a fixed list that is all added at once and switch which one is visible.
 * setupFragments must run before switchFragment: it stores the list and container id, adds every
 * fragment hidden, and shows the one at currentIndex. switchFragment then hides the current
 * fragment and shows the requested one. fragmentManager is only set after onCreate.
 */
package com.base.muslim.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.library.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.base.muslim.base.fragment.BaseFragment;

import java.util.List;

/**
 * activity中管理fragment
 */
public class FragmentSwitchActivity extends RxAppCompatActivity {

    protected FragmentManager fragmentManager;
    /**
     * Index in fragments of the visible one; setupFragments shows this index, so changing it
     * before that call picks another starting fragment.
     */
    protected int currentIndex = 0; // 默认索引值为0
    private List<BaseFragment> fragments; // 管理的fragment集合
    private int containerId; // 容器id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 通过replace方法替换Fragment，使用在 容器中
     *
     * @param fragmentResource 容器id
     * @param fragment 要显示的Fragment
     */
    protected void replaceFragment(int fragmentResource, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fade_out);
        ft.replace(fragmentResource, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Adds the fragment to the container, over whatever it holds.
     */
    protected void addFragment(int fragmentResource, Fragment fragment) {
        fragmentManager.beginTransaction().add(fragmentResource, fragment).commit();
    }

    /**
     * 通过add、show、hide的方式控制Fragment的显示与隐藏
     *
     * @return 返回当前索引的fragment，用于默认显示
     */
    protected BaseFragment setupFragments(int containerId, List<BaseFragment> fragments) {
        this.fragments = fragments;
        this.containerId = containerId;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fade_out);

        // 将所有的Fragment添加到Activity中
        for (BaseFragment fragment : fragments) {
            // Each fragment is added and hidden in one transaction, so only the one shown
            // afterwards is visible when it commits. The list must be non-empty and currentIndex
            // in range, or get throws.
            transaction.add(containerId, fragment)
                    .hide(fragment);
        }
        // 显示默认的Fragment
        BaseFragment firstFragment = fragments.get(currentIndex);
        transaction.show(firstFragment)
                .commit();

        return firstFragment;
    }

    /**
     * 切换Fragment
     */
    protected BaseFragment switchFragment(int index) {
        // Returns null when the list is unset or empty, or when the index is past the end; a
        // negative index is not checked, and List.get throws.
        if (fragments == null || fragments.size() == 0 || index >= fragments.size()) return null;

        BaseFragment showFragment = fragments.get(index);

        // Asking for the already visible index returns it without a transaction, and switches run
        // without the custom animations used in setupFragments.
        if (currentIndex != index) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.hide(fragments.get(currentIndex));

            if (showFragment.isAdded()) {
                transaction.show(showFragment).commit();
            } else {
                transaction.add(containerId, showFragment)
                        .show(showFragment)
                        .commit();
            }

            currentIndex = index;
        }

        return showFragment;
    }

}
