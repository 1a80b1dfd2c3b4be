/*
 * Converts dp and sp to pixels; for example, 16 dp at density 2.0 gives 32.0 pixels.
 */
package com.base.library.utils;

import android.content.Context;

public class AbViewUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
