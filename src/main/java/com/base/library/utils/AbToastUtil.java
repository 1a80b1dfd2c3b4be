/*
 * Shows short toasts and does nothing for a null context. The text form also skips null, empty or
 * whitespace-only text, so no blank toast appears.
 */
package com.base.library.utils;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || AbStrUtil.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
