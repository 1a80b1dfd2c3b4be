/*
 * Lets the user set the card text's size with a seek bar and its font from a three-column grid,
 * and sends each choice to an EditCardListener. initData shows the starting size of 30, wires the
 * seek bar, fills the grid, and then pushes that size and the first font to the listener.
 * setEditListener must be called before that point, because a null listener silently drops these
 * calls. A font click also calls refresh with the chosen font id.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.aa

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.fragment.BaseFragment
import com.base.muslim.view.ArNumberTextView
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.FontModel
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Fonts
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.listener.EditCardListener

/**
 * 设置编辑文字的文字大小和文字类型
 */
class AaFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener {

    private var listener : EditCardListener? = null

    private val fontTypeAdapter : SelectFontTypeAdapter by lazy { SelectFontTypeAdapter(context) }
    private val fongTypes : ArrayList<Fonts> by lazy { FontModel.allFonts }

    /**
     * Kept as text for the label and parsed with toFloat or toInt when passed on, so a seek bar
     * move to 45 stores "45".
     */
    private var textSize = "30"
    /**
     * Read when the fragment is constructed, which forces the lazy font list to load; an empty
     * list would throw here.
     */
    private var fongType = fongTypes[0].fongType

    fun setEditListener(listener : EditCardListener){
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.greeting_cards_fragment_edit_aa, container, false)
    }

    override fun initView() {
    }

    override fun initData() {
        updateTextSizeLabel()
        initSeekBar()
        initRecyclerView()
    }

    //更新文字label
    private fun updateTextSizeLabel() {
        // Also sends the current size to the listener, so every label refresh, including the
        // first, doubles as a size update.
        val numSizeTextView = view!!.findViewById<ArNumberTextView>(R.id.aa_num_size_pt)
        numSizeTextView.text = context.getString(R.string.greeting_cards_pt, textSize)
        listener?.setTextSize(textSize.toFloat())
    }

    private fun initSeekBar(){
        // The progress is set before the change listener is attached, so this starting value does
        // not loop back through onProgressChanged.
        view!!.findViewById<SeekBar>(R.id.Aa_size_SeekBar).progress = textSize.toInt()
        view!!.findViewById<SeekBar>(R.id.Aa_size_SeekBar).setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        textSize = progress.toString()
        updateTextSizeLabel()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    private fun initRecyclerView(){
        view!!.findViewById<EasyRecyclerView>(R.id.select_font_type_recyclerView).layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<EasyRecyclerView>(R.id.select_font_type_recyclerView).addItemDecoration(SpaceItemDecoration())
        fontTypeAdapter.addAll(fongTypes)
        view!!.findViewById<EasyRecyclerView>(R.id.select_font_type_recyclerView).adapter = fontTypeAdapter
        applyFontType()
        fontTypeAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The highlight is moved before the font is forwarded, so the previous cell and
                // the new cell redraw with the right state.
                fontTypeAdapter.selectItem(position)
                fongType = fongTypes[position].fongType
                applyFontType()

                val bundle = Bundle()
                // The bundle carries the font's numeric id under "fontid" together with the click
                // event name.
                bundle.putInt("fontid", fongTypes[position].id)
                refresh(context.getString(R.string.gc_click_images_fontset), bundle)
            }
        })
    }

    class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // Pads each grid cell by 15 px on the left and right, 10 px on top and 20 px at the
            // bottom.
            outRect?.set(15, 10, 15, 20)
        }
    }

    private fun applyFontType(){
        listener?.setFontType(fongType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
