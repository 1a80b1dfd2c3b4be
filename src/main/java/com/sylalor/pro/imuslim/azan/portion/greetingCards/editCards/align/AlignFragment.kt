/*
 * Edit panel for a greeting card's text style. Two seek bars set opacity and shadow, and three
 * buttons set alignment; each change goes to the EditCardListener at once. Opacity, shadow and
 * gravity live in fields that the seek bar callbacks and onClick overwrite before calling the
 * listener. initData wires everything in order, and its first step already sends opacity, so
 * setEditListener must be called before it.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.align

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.base.muslim.base.fragment.BaseFragment
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.listener.EditCardListener
import kotlinx.android.synthetic.main.greeting_cards_fragment_edit_align.*

class AlignFragment : BaseFragment(), View.OnClickListener {
    // Raw shadow seek bar progress; the listener gets it divided by 10, so progress 25 becomes
    // 2.5f.
    private var shadow = 0
    // Opacity percent kept as text and parsed with toInt when shown or sent; the start value 100
    // gives "100%" and 1.0f.
    private var opacity = "100"
    // The three labels are the "typeid" values that reportAlignEvent sends for each alignment.
    private val leftLabel = "Align left"
    // Starts as LEFT and keeps the last chosen gravity, so onClick resends it unchanged when no
    // button id matches.
    private var gravity = Gravity.LEFT
    private val centerLabel = "Align center"
    private val rightLabel = "Align right"
    // Must be set through setEditListener before initData runs, or the first listener call
    // throws UninitializedPropertyAccessException.
    private lateinit var listener: EditCardListener

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.greeting_cards_fragment_edit_align, container, false)
    }

    fun setEditListener(listener: EditCardListener) {
        this.listener = listener
    }

    // Opacity is sent before any seek bar listener exists, so the card gets the starting opacity
    // even if no bar is moved; shadow is only displayed until its bar changes.
    override fun initData() {
        updateOpacityView()
        initOpacitySeekBar()
        initShadowSeekBar()
        initAlignButtons()
    }

    private fun updateOpacityView() {
        tv_Opacity_num.text = opacity + "%"
        // Turns the percent into a fraction: progress 45 shows "45%" and sends 0.45f.
        listener.setOpacity(opacity.toInt() / 100f)
    }

    private fun initOpacitySeekBar() {
        //恢复上次拖动进度
        Opacity_SeekBar.progress = opacity.toInt()
        // The listener is attached after progress is set, so restoring progress does not fire
        // onProgressChanged and send opacity a second time.
        Opacity_SeekBar.setOnSeekBarChangeListener(OpacityChangeListener())
    }

    private fun initShadowSeekBar() {
        tv_Shadow_num.text = "$shadow"
        Shadow_SeekBar.setOnSeekBarChangeListener(ShadowChangeListener())
    }

    private fun updateShadowView() {
        tv_Shadow_num.text = "$shadow"
        listener.setShadow(shadow / 10f)
    }

    // Fires on every progress change, from touch or from code, since fromUser is not checked.
    inner class OpacityChangeListener : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            opacity = "" + progress
            updateOpacityView()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    inner class ShadowChangeListener : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            shadow = progress
            updateShadowView()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private fun initAlignButtons() {
        left_align_btn.setOnClickListener(this)
        center_align_btn.setOnClickListener(this)
        right_align_btn.setOnClickListener(this)
    }

    // setArrangement runs after the branches, so every click sends the current gravity.
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.left_align_btn) {
            selectLeftAlign()
            gravity = Gravity.LEFT
            reportAlignEvent(leftLabel)
        } else if (id == R.id.center_align_btn) {
            selectCenterAlign()
            gravity = Gravity.CENTER
            reportAlignEvent(centerLabel)
        } else if (id == R.id.right_align_btn) {
            selectRightAlign()
            gravity = Gravity.RIGHT
            reportAlignEvent(rightLabel)
        }
        listener.setArrangement(gravity)
    }

    private fun reportAlignEvent(label: String) {
        // The label goes under "typeid", and the event name comes from the gc_click_typesettingset
        // string resource.
        val bundle = Bundle()
        bundle.putString("typeid", label)
        refresh(context.getString(R.string.gc_click_typesettingset), bundle)

    }

    // Each select method gives one button the selected background and its _s icon and resets the
    // other two, so only the chosen alignment stays highlighted.
    private fun selectLeftAlign() {
        left_align_btn.setBackgroundResource(R.drawable.bg_font_type_selected)
        center_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        right_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        iv_left.setImageResource(R.mipmap.align_left_s)
        iv_center.setImageResource(R.mipmap.align_center)
        iv_right.setImageResource(R.mipmap.align_right)
    }

    private fun selectCenterAlign() {
        left_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        center_align_btn.setBackgroundResource(R.drawable.bg_font_type_selected)
        right_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        iv_left.setImageResource(R.mipmap.align_left)
        iv_center.setImageResource(R.mipmap.align_center_s)
        iv_right.setImageResource(R.mipmap.align_right)
    }

    private fun selectRightAlign() {
        left_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        center_align_btn.setBackgroundResource(R.drawable.bg_font_type_unselected)
        right_align_btn.setBackgroundResource(R.drawable.bg_font_type_selected)
        iv_left.setImageResource(R.mipmap.align_left)
        iv_center.setImageResource(R.mipmap.align_center)
        iv_right.setImageResource(R.mipmap.align_right_s)
    }

    override fun initView() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
