/*
 * Color panel for a greeting card. A five-column grid shows the colors from ColorModel, and
 * tapping one highlights it through ColorAdapter.selectColor, sends its color to the
 * EditCardListener and passes its id to refresh. The adapter and color list are created lazily on
 * first use in initRecyclerView, which needs the fragment's context.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.color

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.muslim.base.fragment.BaseFragment
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.ColorModel
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Colors
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.listener.EditCardListener
import kotlinx.android.synthetic.main.greeting_cards_fragment_edit_color.*

class ColorFragment : BaseFragment() {

    private val colorAdapter: ColorAdapter by lazy { ColorAdapter(context) }
    private val colors: ArrayList<Colors> by lazy { ColorModel.getAllColor() }
    private var listener: EditCardListener? = null
    // Position of the last tapped color; -1 until the first tap.
    private var selectedIndex = -1


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.greeting_cards_fragment_edit_color, container, false)
    }

    fun setEditListener(listener: EditCardListener) {
        this.listener = listener
    }

    override fun initData() {
        initRecyclerView()
        initItemClick()
    }

    private fun initRecyclerView() {
        color_RecyclerView.setLayoutManager(GridLayoutManager(context, 5))
        color_RecyclerView.addItemDecoration(SpacingDecoration())
        // The adapter holds the same items in the same order as colors, which lets the click
        // handler index colors by adapter position.
        colorAdapter.addAll(colors)
        color_RecyclerView.adapter = colorAdapter
    }

    private fun initItemClick() {
        colorAdapter.setOnItemClickListener { position ->
            selectedIndex = position
            colorAdapter.selectColor(position)
            // color is a color resource id, since ColorAdapter resolves it with getColor, and it
            // goes to the listener unresolved.
            val colorId = colors[position].color
            // A click before setEditListener still updates the highlight and reports the event, but
            // changes no card color.
            listener?.setColor(colorId)
            val bundle = Bundle()
            bundle.putInt("colorid", colors[position].id)
            refresh(context.getString(R.string.gc_click_colorset), bundle)
        }
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // Offsets are pixels on each side of every item, so neighbouring items sit 30 px apart
            // horizontally and 40 px vertically.
            outRect.set(15, 20, 15, 20)
        }
    }

    override fun initView() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
