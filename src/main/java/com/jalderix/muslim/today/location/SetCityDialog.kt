/*
 * Shows a dialog that asks the user to type a city name, closing when the user touches outside it.
 * Tapping OK with an empty field only shows an error message. Otherwise the dialog dismisses
 * itself, hides the soft keyboard and passes the typed text to the CityPickListener.
 */
package com.jalderix.muslim.today.location

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.base.library.utils.AbAppUtil
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.dialog.BaseDialog
import com.sylalor.pro.imuslim.azan.R

class SetCityDialog(private val contexts: Context, private val cityListener: CityPickListener) : BaseDialog(contexts, com.base.library.R.style.custom_dialog2) {

    init {
        setCanceledOnTouchOutside(true)
        init(R.layout.dialog_set_city)
    }

    override fun initWidget() {
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            if (AbStrUtil.isEmpty(findViewById<EditText>(R.id.etv_city).text.toString())) {
                showMsg(contexts.getString(R.string.city_error))
            } else {
                // The dialog is dismissed and the keyboard closed before the listener is called,
                // so the callback runs with the dialog already gone.
                dismiss()
                AbAppUtil.closeSoftInput(contexts)
                cityListener.onCitySelected(findViewById<EditText>(R.id.etv_city).text.toString())
            }
        }
    }

    override fun initResource() {

    }

    interface CityPickListener {

        fun onCitySelected(city: String)
    }
}
