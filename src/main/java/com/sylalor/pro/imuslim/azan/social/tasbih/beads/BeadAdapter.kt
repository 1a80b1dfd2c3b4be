package com.sylalor.pro.imuslim.azan.social.tasbih.beads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.social.R

class BeadAdapter(mContext: Context, beadImgRes: Array<Int>) : RecyclerArrayAdapter<Int>(mContext, beadImgRes) {

    /**
     * 选中的位置索引
     */
    private var selectedPosition: Int = 0

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return BeadViewHolder(parent)
    }

    private fun setSelectedPosition(selectedPosition: Int) {
        val preSelectedPosition = this.selectedPosition
        this.selectedPosition = selectedPosition

        notifyItemChanged(preSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    inner class BeadViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.social_recycle_item_tasbih_beads) {
        private var beadContainer: FrameLayout = `$`(R.id.fl_bead)
        private var beadImage: ImageView = `$`(R.id.iv_bead)
        private var selected: ImageView = `$`(R.id.iv_selected)

        override fun setData(data: Any) {
            bindBead(data as Int?)
        }

        fun bindBead(data: Int?) {
            if (selectedPosition == dataPosition) {
                selected.visibility = View.VISIBLE
            } else {
                selected.visibility = View.INVISIBLE
            }
            beadImage.setImageResource(data!!)
            beadContainer.tag = dataPosition
            beadContainer.setOnClickListener {
                val position = it.tag as Int
                setSelectedPosition(position)
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position)
                }
            }
        }
    }
}
