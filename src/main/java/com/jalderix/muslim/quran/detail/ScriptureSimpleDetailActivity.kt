/*
 * Shows a scripture detail screen whose content is drawn by an embedded ScriptureDetailFragment.
 * The fragment gets the activity's extras as its arguments. Its data is then loaded off the main
 * thread, queried by the "title" extra and the user's lgAll, and passed to the fragment's refresh
 * on the main thread. Separately, the back icon, the title colour and the wall background are
 * chosen from the current theme.
 */
package com.jalderix.muslim.quran.detail

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.theme.ThemeManager
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ScriptureSimpleDetailActivity : InitActivity() {

    private val scriptureDetailFragment by lazy { ScriptureDetailFragment() }
    /**
     * Read once from ShareSparse on first use; the cast throws if the stored value is null or not
     * a User.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    override fun prepare() {
        setContentView(R.layout.activity_scripture_simple_detail)
        super.prepare()
    }

    override fun initView() {
    }

    override fun initData() {
        // The false flag is passed through to both progress arguments of the fragment's refresh.
        setupTitle(false)
        setupBackground()
    }

    private fun setupTitle(isPlayProgress: Boolean) {

        val title = findViewById<TextView>(R.id.tv_back)
        title.setText(extras.getString("title"))
        val flTitle = findViewById<LinearLayout>(R.id.fl_title)
        flTitle.setOnClickListener {
            finish()
        }

        // The fragment sees the same extras bundle, including "title", before it is placed into
        // fl_detail.
        scriptureDetailFragment.arguments = extras
        replaceFragment(
            R.id.fl_detail,
            scriptureDetailFragment
        )

        // delay moves the emission onto RxJava's computation scheduler, so the query in map runs
        // off the main thread; observeOn then returns the result to the main thread for the
        // fragment.
        Observable.just(extras)
            .delay(100, TimeUnit.MILLISECONDS)
            .map {
                ScriptureDb.getInstance().queryAll(
                    it.getString("title"),
                    user.lgAll
                )
            }
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshData ->
                //设置数据
                scriptureDetailFragment.refresh(refreshData, isPlayProgress, isPlayProgress)
            }
    }

    private fun setupBackground() {
        // ThemeManager maps the day resources to their theme variants, so the icon and the title
        // colour follow the active mode.
        findViewById<ImageView>(R.id.iv_back).setImageResource(
            ThemeManager.getThemeResId(
                this,
                R.mipmap.back_ic
            )
        )
        findViewById<TextView>(R.id.tv_back).setTextColor(
            resources.getColor(
                ThemeManager.getThemeResId(
                    this,
                    R.color.c_FF001208
                )
            )
        )


        //背景图
        if (ThemeManager.getMode() == ThemeManager.ThemeMode.DAY) {
            // In day mode the wall shows the user's chosen reading background, spReadBg.
            Glide
                .with(this)
                .load(
                    user.spReadBg
                )
                .into(
                    findViewById<ImageView>(R.id.iv_wall_bg)
                )
        } else {
            // In other modes a flat colour is loaded, and the same colour is the error fallback,
            // so the wall never stays blank.
            Glide
                .with(this)
                .load(
                    R.color.c_FF292929
                )
                .apply(
                    RequestOptions()
                        .error(
                            R.color.c_FF292929
                        )
                )
                .into(
                    findViewById<ImageView>(R.id.iv_wall_bg)
                )
        }
    }

}
