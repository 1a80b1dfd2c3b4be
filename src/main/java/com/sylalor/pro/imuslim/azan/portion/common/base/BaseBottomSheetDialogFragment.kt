package com.sylalor.pro.imuslim.azan.portion.common.base

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.sylalor.pro.imuslim.azan.portion.R

import java.util.HashMap

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    /**
     * Without a context the default dialog is built, so the transparent style only applies once
     * the fragment is attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            BottomSheetDialog(context!!, R.style.TransparentBottomSheetStyle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // ADJUST_RESIZE lets the sheet shrink above the soft keyboard instead of being covered by
        // it.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The sheet frame is found by the design library's design_bottom_sheet id; the cast holds
        // for both dialogs onCreateDialog can return.
        val bottomSheet = (dialog as BottomSheetDialog).delegate
            .findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet)
        // behavior is only assigned when the frame exists; reading the lateinit before that
        // throws.
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
            // Open the sheet fully expanded
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private var cachedViews: HashMap<Int, View>? = null

    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

}
