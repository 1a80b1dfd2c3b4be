/*
 * Adapts Wallpaper items into grid cells that each hold one image. OnCreateViewHolder makes a
 * WallpaperViewHolder for every view type, and setData casts the item it is given so that bind can
 * load its image with Glide into the cell's ImageView.
 */
package com.jalderix.muslim.today.wallpaper

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.bean.Wallpaper

class WallpaperAdapter(context: Context) : RecyclerArrayAdapter<Wallpaper>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return WallpaperViewHolder(parent)
    }


    class WallpaperViewHolder(parent: ViewGroup) : LayoutHolder(parent, R.layout.recycler_item_holder_home_wallpaper) {
        private val imageView: ImageView

        init {
            // The view is looked up once per holder and reused for every item bound to it.
            imageView = itemView.findViewById(R.id.iv_wall)
        }

        override fun setData(data: Any?) {
            // Anything that is not a Wallpaper, null included, makes this cast throw.
            bind(data as Wallpaper)
        }

        fun bind(data: Wallpaper) {
            // type 0 shows the path itself, other types show the remark image
            Glide.with(context)
                    .load(if (data.type == 0) data.path else data.remarkF)
                    .apply(RequestOptions().placeholder(com.base.library.R.drawable.shape_bg_place_img))
                    .into(imageView)
        }
    }
}
