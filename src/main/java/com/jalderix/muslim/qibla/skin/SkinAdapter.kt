package com.jalderix.muslim.qibla.skin

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.holder.LayoutHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.qibla.common.bean.Kaabas

class SkinAdapter(context: Context) : RecyclerArrayAdapter<Kaabas>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return SkinHolder(parent)
    }

    class SkinHolder(parent: ViewGroup) : LayoutHolder(parent, R.layout.recycler_item_holder_kaabas_skin) {
        private var wallImage: ImageView = `$`(R.id.iv_wall)
        private var wallPointImage: ImageView = `$`(R.id.iv_wall_point)

        override fun setData(data: Any?) {
            bindData(data as Kaabas)
        }

        fun bindData(data: Kaabas) {
            Glide.with(context).load(data.pathPointer).apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(wallPointImage)
            Glide.with(context).load(data.pathBg).apply(RequestOptions().placeholder(com.base.library.R.drawable.shape_bg_place_img).override(Target.SIZE_ORIGINAL)).into(wallImage)
        }
    }
}
