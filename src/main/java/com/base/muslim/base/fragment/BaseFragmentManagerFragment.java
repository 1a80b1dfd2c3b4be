/*
 * Keeps the fragment's child FragmentManager in a field, set in onCreate and set again in
 * onViewCreated.
 */
package com.base.muslim.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragmentManagerFragment extends RxFragment {

    protected FragmentManager fragmentManager;
    protected int index = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting it here makes it usable before the view exists, and also for subclasses whose
        // onViewCreated does not call super, such as BaseFragment.
        fragmentManager = getChildFragmentManager();
    }

}
