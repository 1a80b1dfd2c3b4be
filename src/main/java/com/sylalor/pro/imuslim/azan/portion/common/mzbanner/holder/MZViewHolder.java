package com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds one banner page's view and binds its item to it.
 */
public interface MZViewHolder<T> {
    /**
     * For each page, createView is called on a new holder before onBind.
     */
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
