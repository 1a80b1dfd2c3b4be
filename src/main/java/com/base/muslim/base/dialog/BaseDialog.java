package com.base.muslim.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.base.library.utils.AbToastUtil;

/**
 * A dialog built from a layout: subclasses call init(layout) once their fields are set.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void init(int layoutRes) {
        // The layout is set first so initWidget can find its views; initResource runs after them.
        setContentView(layoutRes);
        initWidget();
        initResource();
    }

    protected abstract void initWidget();

    protected abstract void initResource();

    protected void showMsg(String message) {
        AbToastUtil.showToast(getContext(), message);
    }
}
