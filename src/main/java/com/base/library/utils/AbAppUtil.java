package com.base.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AbAppUtil {

    /**
     * Hides the soft keyboard of the focused view of an activity.
     */
    public static void closeSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
