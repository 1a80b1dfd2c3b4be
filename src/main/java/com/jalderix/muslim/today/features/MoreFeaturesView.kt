/*
 * Feature grid view that inflates its own layout once and wires each tile to a destination. Every
 * constructor runs the same setup, so the view works whether it is built from code or from XML.
 * Most tiles open a screen by fully qualified class name through Router, and the wallpaper tile
 * starts its activity directly. Each of these tiles also reports an analytics event named by a
 * string resource. Recommendation data is not held here; it is passed straight through to the
 * embedded list view.
 */
package com.jalderix.muslim.today.features

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout

import com.base.library.utils.FirebaseUtils
import com.base.router.Router
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.player.ValueListener
import com.jalderix.muslim.today.common.bean.HomeRecommend
import com.jalderix.muslim.today.features.recommend.HomeRecommendsView
import com.jalderix.muslim.today.wallpaper.WallpaperActivity
import kotlinx.android.synthetic.main.view_more_features.view.*

class MoreFeaturesView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView() {
        // Attaching the layout to this view is what makes the synthetic ids below resolve, so
        // inflation must come before every listener assignment.
        inflate(context, R.layout.view_more_features, this)

        // A no-op listener keeps this tile clickable while a tap leads nowhere.
        tv_hadith.setOnClickListener(EmptyClickListener)

        tv_rosary.setOnClickListener {
            Router.open(context,"com.sylalor.pro.imuslim.azan.social.tasbih.TasbihActivity")
            FirebaseUtils.getInstance().report(context.resources.getString(com.base.library.R.string.click_tasbeeth))
        }

        tv_wallpapers.setOnClickListener {
            //扩展-->壁纸
            context.startActivity(Intent(context, WallpaperActivity::class.java))
            FirebaseUtils.getInstance().report(context.resources.getString(com.base.library.R.string.click_wallpaper))
        }

        tv_card.setOnClickListener {
            Router.open(context,"com.sylalor.pro.imuslim.azan.portion.greetingCards.SelectImageActivity")
            FirebaseUtils.getInstance().report(context.resources.getString(com.base.library.R.string.click_greetingcards))
        }

        tv_name_99.setOnClickListener {
            Router.open(context,"com.sylalor.pro.imuslim.azan.social.allahnames.AllahNamesActivity")
            FirebaseUtils.getInstance().report(context.resources.getString(com.base.library.R.string.ninetynine_click_99names))
        }

    }

    // Hands the data to the embedded list, which replaces whatever it showed before.
    fun setRecommends(ltRecommend: List<HomeRecommend>, listener: ValueListener) {
        recommends_view.setRecommends(ltRecommend, listener)
    }

}
