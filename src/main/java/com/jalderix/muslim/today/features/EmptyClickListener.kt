/*
 * Shared click listener whose taps are consumed and do nothing.
 */
package com.jalderix.muslim.today.features

import android.view.View

internal object EmptyClickListener : View.OnClickListener{

    override fun onClick(v: View?) {
        // 点击不做任何处理
    }
}
