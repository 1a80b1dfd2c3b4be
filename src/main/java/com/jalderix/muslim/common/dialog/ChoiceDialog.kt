/*
 * Shows the choices as radio buttons in a dialog and reports a changed pick to a ChoiceListener.
 * initWidget adds one button per string, checks the one at defaultChoice and records taps in
 * selected. OK calls onSelect only when selected differs from defaultChoice, and both OK and
 * cancel dismiss.
 */
package com.jalderix.muslim.common.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.base.library.R
import com.base.muslim.base.dialog.BaseDialog

import kotlinx.android.synthetic.main.dialog_cal_prepay.*

class ChoiceDialog(context: Context, private var choices: List<String>, private val defaultChoice: Int, private val listener: ChoiceListener) : BaseDialog(context, R.style.custom_dialog2) {

    // Starts at defaultChoice, so pressing OK without tapping a different option sends nothing.
    var selected = defaultChoice

    init {
        setCanceledOnTouchOutside(true)
        init(com.sylalor.pro.imuslim.azan.R.layout.dialog_cal_prepay)
    }

    override fun initResource() {
    }

    override fun initWidget() {
        for ((i, s) in choices.withIndex()) {
            val btn = View.inflate(context, com.sylalor.pro.imuslim.azan.R.layout.view_rbtn_cal_dialog_choice, null) as RadioButton
            // Each option spans the group's width.
            btn.layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            btn.text = s
            rg.addView(btn)
            // If defaultChoice is outside the list's indices, no button starts checked.
            if (i == defaultChoice)
                btn.isChecked = true
            btn.setOnClickListener {
                selected = i
            }
        }
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_ok.setOnClickListener {
            if (selected != defaultChoice)
                listener.onSelect(selected)
            dismiss()
        }
    }
}
