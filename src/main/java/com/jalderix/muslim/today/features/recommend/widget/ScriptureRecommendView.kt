/*
 * Builds a home-screen card of recommended verses. Each DataBean's instance string is parsed into
 * a HomeRecommend.Sp and shown as one TextView row under ll_sp, with an inline image that a
 * TextBitmapDrawable draws over the chapter_ic bitmap. Tapping a row looks up the sura's catalog
 * entry in the user's language and opens ScriptureDetailActivity at that verse. Tapping "read
 * more" only forwards the value 2 to the ValueListener and reports an analytics event.
 */
package com.jalderix.muslim.today.features.recommend.widget

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.utils.AbNumberUtil
import com.base.library.utils.AbViewUtil
import com.base.library.utils.FirebaseUtils
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.common.player.ValueListener
import com.jalderix.muslim.common.utils.TextBitmapDrawable
import com.jalderix.muslim.quran.detail.ScriptureDetailActivity
import com.jalderix.muslim.today.common.bean.HomeRecommend

class ScriptureRecommendView(context: Context, data: List<HomeRecommend.DataBean>, listener: ValueListener) :
    RelativeLayout(context) {

    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    /**
     * Built on first use, so chapter_ic is decoded once and that single bitmap backs the drawable
     * of every row.
     */
    private val imageGetter by lazy {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.chapter_ic)
        object : Html.ImageGetter {
            // Html.fromHtml calls this once for each img tag and passes the tag's src text, so the
            // number is drawn onto the shared bitmap in the c_967828 colour at 15sp.
            override fun getDrawable(source: String): Drawable {
                return createDrawable(source)
            }

            private fun createDrawable(source: String): TextBitmapDrawable {
                return TextBitmapDrawable(
                    source,
                    AbViewUtil.sp2px(
                        context,
                        15
                    ), context.resources.getColor(R.color.c_967828), bitmap
                )
            }
        }
    }
    private var listener: ValueListener? = null

    init {
        this.listener = listener
        initView()
        bindItems(data, listener)
    }

    private fun initView() {
        inflate(context, R.layout.view_recommend_scripture, this)
        findViewById<TextView>(R.id.tv_read_more).setOnClickListener {
            listener?.onValue(2)
            FirebaseUtils.getInstance().report(context.getString(R.string.click_readmore))
        }
    }

    /**
     * Rows are only added to ll_sp and existing ones are never removed, so calling this again
     * appends another set.
     */
    fun bindItems(data: List<HomeRecommend.DataBean>, listener: ValueListener) {
        data.forEachIndexed { index, bean ->
            val sp = JSONObject.parseObject(bean.getInstance(), HomeRecommend.Sp::class.java)
            val itemView = inflate(
                context,
                R.layout.view_recommend_scripture_item,
                null
            )
            // The converted verse number is put unquoted in src, so the image getter receives it
            // as its source string and the number renders as a badge after the verse text.
            val text = "${sp.getText()}<img src=${AbNumberUtil.convertToNumber(sp.getNumber().toString())}>"
            (itemView as TextView).text = Html.fromHtml(text, imageGetter, null)
            // Only the final row gets a white background; the others keep the one from the item
            // layout.
            if (index == data.size - 1)
                itemView.setBackgroundColor(Color.WHITE)
            findViewById<LinearLayout>(R.id.ll_sp).addView(itemView)
            itemView.setOnClickListener(ItemClickListener(sp, this, data))
        }
    }

    /**
     * Each row gets its own instance bound to that row's Sp, and reads user and context through
     * the outer view when clicked.
     */
    private class ItemClickListener(
        private val sp: HomeRecommend.Sp,
        private val recommendView: ScriptureRecommendView,
        private val list: List<HomeRecommend.DataBean>
    ) : View.OnClickListener {

        override fun onClick(v: View?) {

            // The catalog row is keyed by the user's language and the sura number as a string; its
            // title and display_id become the extras, and ph carries the verse number.
            val spCal = ScriptureCatalogDb.getInstance().queryBy(
                recommendView.user.localLg,
                sp.getSura().toString()
            )
            val intent = Intent(recommendView.context, ScriptureDetailActivity::class.java)
            intent.putExtra("title", spCal.title)
            intent.putExtra("clId", spCal.display_id)
            intent.putExtra("ph", sp.getNumber())
            recommendView.context.startActivity(intent)


            FirebaseUtils.getInstance().report(recommendView.context.getString(R.string.click_dailyverse))
        }
    }
}
