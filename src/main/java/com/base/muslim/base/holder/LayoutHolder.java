package com.base.muslim.base.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.base.library.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 通过布局资源创建的ViewHolder
 * Subclasses extend it without a type argument and bind items in setData(Object).
 */
public class LayoutHolder extends BaseViewHolder<Object>
{
    /**
     * The holder's view is built from the given layout resource inside parent.
     */
    public LayoutHolder(ViewGroup parent, @LayoutRes int layoutRes)
    {
        super(parent, layoutRes);
    }
}
