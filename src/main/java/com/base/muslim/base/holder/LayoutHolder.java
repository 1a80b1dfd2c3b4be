package com.base.muslim.base.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.base.library.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 通过布局资源创建的ViewHolder
 */
public class LayoutHolder<T> extends BaseViewHolder<T>
{
    /**
     * The holder's view is built from the given layout resource inside parent.
     */
    public LayoutHolder(ViewGroup parent, @LayoutRes int layoutRes)
    {
        super(parent, layoutRes);
    }
}
