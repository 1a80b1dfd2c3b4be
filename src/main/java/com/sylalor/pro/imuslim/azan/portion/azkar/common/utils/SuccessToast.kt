/*
 * Builds a full-width success toast pinned to the top of the screen and shows it later through a
 * builder. makeToast must run before ToastBuilder.show, because show reads the lateinit reference
 * that makeToast sets.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.sylalor.pro.imuslim.azan.portion.R

import java.lang.ref.WeakReference

object SuccessToast {
    /**
     * Held weakly, so show does nothing once the toast has been collected.
     */
    private lateinit var toastReference : WeakReference<Toast>

    class ToastBuilder{
        fun show() {
            toastReference.get()?.show()
        }
    }

    fun makeToast(context: Context) : ToastBuilder {
        val view = View.inflate(context, R.layout.azkar_view_success_toast, null)
        val toast_layout=view.findViewById<LinearLayout>(R.id.toast_layout)
        val linearParams=toast_layout.layoutParams
        // Stretches the inflated layout to the screen width in pixels.
        linearParams.width=context.resources.displayMetrics.widthPixels

        toast_layout.layoutParams=linearParams
        // Each call replaces the stored toast, so any builder shows the newest one.
        toastReference = WeakReference(Toast(context))
        toastReference.get()?.setGravity(Gravity.TOP,0,0)
        toastReference.get()?.setDuration(Toast.LENGTH_SHORT)
        toastReference.get()?.setView(view)

        return ToastBuilder()
    }

}
