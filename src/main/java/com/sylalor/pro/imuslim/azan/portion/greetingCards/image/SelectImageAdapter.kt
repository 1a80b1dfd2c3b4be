package com.sylalor.pro.imuslim.azan.portion.greetingCards.image

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.view.roundeimage.CornersTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures

class SelectImageAdapter(private val mContext: Context, val imageType: String) : RecyclerArrayAdapter<Pictures>(mContext) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> =
            ImageViewHolder(parent)

    private lateinit var listener: OnItemClickListener

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class ImageViewHolder(parent: ViewGroup?) :
            BaseViewHolder<Pictures>(parent, R.layout.greeting_cards_select_image_item) {
        private val imageView: ImageView = `$`(R.id.image_item)
        private val gifBadge:TextView=`$`(R.id.tv_GIF)
        override fun setData(data: Pictures?) {
            bind(data!!)
        }

        fun bind(pictures: Pictures) {
            super.setData(pictures)
            gifBadge.visibility=if(imageType=="Gifs") View.VISIBLE else View.GONE
            if(imageType=="Gifs")
                Glide.with(context).asBitmap().load(pictures.img_thumbnail).into(PictureBitmapTarget(pictures))
            Glide.with(context).load(pictures.img_thumbnail).apply(RequestOptions()
                    .placeholder(R.drawable.shape_bg_place_img)
                    .transform(CornersTransform(context, 10f))).into(imageView)
            imageView.setOnClickListener { listener.onItemClick(pictures, adapterPosition) }

        }
    }

    class PictureBitmapTarget(private val pictures: Pictures) : SimpleTarget<Bitmap>(50, 50) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            pictures.run {
                setBitmap(resource)
            }
        }
    }

    /**
     * Item点击监听
     */
    interface OnItemClickListener {
        fun onItemClick(pictures: Pictures, position: Int)
    }
}
