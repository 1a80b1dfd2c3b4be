/*
 * Card that lists azkar posts. Each entry's JSON instance is parsed into an azkar object, rendered
 * into its own inflated row and appended to the card's container. The constructor inflates the
 * card before filling it, because rows are added to a container found inside that layout.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.base.library.utils.AbDateUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.bean.HomeRecommend

class AzkarRecommendView : RelativeLayout {

    constructor(context: Context, data: List<HomeRecommend.DataBean>) :  super(context){
        inflateLayout()
        setData(data)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.view_recommend_azkar, this)
    }

    /**
     * Rows are only appended, so calling this again on a built card adds to the existing rows.
     */
    fun setData(data: List<HomeRecommend.DataBean>) {
        data.forEachIndexed { i, bean ->

            val azkar = JSONObject.parseObject(bean.instance, HomeRecommend.Azakar::class.java)

            val view = View.inflate(context, R.layout.view_recommend_azkar_item, null)

            val ivImage = view.findViewById<ImageView>(R.id.user_image)
            val tvTime = view.findViewById<TextView>(R.id.create_time)
            val tvName = view.findViewById<TextView>(R.id.user_name)
            val tvContent = view.findViewById<TextView>(R.id.azkar_content)

            // The placeholder photo shows until Glide finishes loading the avatar.
            Glide.with(context).asBitmap().load(azkar.avatar).apply(RequestOptions().placeholder(R.mipmap.user_default_photo)).into(ivImage)
            tvTime.text = AbDateUtil.getStringByFormat(azkar.create_date, "dd/MM HH:mm")
            tvName.text = azkar.uname
            tvContent.text = azkar.content



            // Only the last row gets a white background; with three entries that is the row at
            // index 2.
            if (i == data.size - 1) {
                view.setBackgroundColor(Color.WHITE)
            }
            findViewById<LinearLayout>(R.id.ll_azkar).addView(view)

            view.setOnClickListener(AzkarItemClickListener(azkar, this, data))
        }
    }


}
