/*
 * Shows one scripture chapter in a detail fragment, with a side drawer listing the chapters of the
 * user's local language and buttons for settings and day/night mode. The mutable extras Bundle
 * carries the current "title" and "clId". A drawer click or the end of playback rewrites these
 * keys and calls loadDetail, which hands the Bundle to the reused fragment and refreshes it from
 * ScriptureDb off the main thread. initView registers for theme callbacks and RxBus background
 * events, and onDestroy unregisters both. onPause saves reading progress into the shared User
 * record.
 */
package com.jalderix.muslim.quran.detail

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.theme.ThemeManager
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import com.jalderix.muslim.quran.common.event.ScriptureBgUpdateEvent
import com.jalderix.muslim.quran.detail.listener.PlaybackListener
import com.jalderix.muslim.quran.detail.airticle.ScriptureArticleDetailFragment
import com.jalderix.muslim.quran.detail.catalog.CatalogTitleHeader
import com.jalderix.muslim.quran.detail.catalog.ScriptureCatalogAdapter
import com.jalderix.muslim.quran.detail.detail.DrawerLayout
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailFragment
import com.jalderix.muslim.quran.set.SpSettingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ScriptureDetailActivity : InitActivity(), ThemeManager.ThemeListener, PlaybackListener {

    /**
     * Created once on first use and reused; every loadDetail call replaces it into fl_detail again
     * with the current extras.
     */
    private val scriptureDetailFragment by lazy { ScriptureDetailFragment() }
    private val scriptureArticleDetailFragment by lazy { ScriptureArticleDetailFragment() }
    /**
     * The cast throws if the stored value is null or not a User, so the first use of any lazy
     * value here that needs it fails the same way.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    /**
     * Queried once for user.localLg on first access; playItem and initChapterList both move the
     * isChoice flags on these same entries.
     */
    private val lgCal by lazy { ScriptureCatalogDb.getInstance().queryAll(user.localLg) }
    /**
     * Stays null until initChapterList runs, so the safe calls in applyTheme let it work during
     * initData, before the list exists.
     */
    private var catalogAdapter: ScriptureCatalogAdapter? = null

    override fun prepare() {
        setContentView(R.layout.activity_scripture_detail)
        super.prepare()
    }

    override fun initView() {
        ThemeManager.addListener(this)
        RxBus.get().register(this)
    }

    /**
     * applyTheme runs before initChapterList, so its catalogAdapter refresh is skipped on this
     * first pass.
     */
    override fun initData() {
        loadDetail(false)
        applyTheme()
        initChapterList()

    }

    private fun loadDetail(autoPlay: Boolean) {
        // The same Bundle that playItem and the drawer click edit, so the fragment sees the
        // chapter chosen last.
        scriptureDetailFragment.arguments = extras
        replaceFragment(R.id.fl_detail, scriptureDetailFragment)
        findViewById<LinearLayout>(R.id.fl_title).setOnClickListener {
            finish()
        }

        // Waits 100 ms and runs the ScriptureDb query off the main thread; only refresh runs on
        // the main thread.
        Observable.just(extras).delay(100, TimeUnit.MILLISECONDS).map {
            ScriptureDb.getInstance().queryAll(it.getString("title"), user.lgAll)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // autoPlay is passed through, so a chapter reached by playItem starts playing, while
            // one opened from the drawer or at start-up does not.
            scriptureDetailFragment.refresh(it, this, autoPlay)
        }

        findViewById<ImageView>(R.id.iv_set).setOnClickListener {
            SpSettingDialog().show(fragmentManager, "sp")
            // The fragment's onPause is called directly while the dialog is shown; the Activity
            // itself keeps running.
            scriptureDetailFragment.onPause()
        }

        findViewById<ImageView>(R.id.iv_day_night).setOnClickListener {
            ThemeManager.setMode(if (ThemeManager.getMode() == ThemeManager.ThemeMode.DAY) ThemeManager.ThemeMode.NIGHT else ThemeManager.ThemeMode.DAY)
            // This reads the mode after the toggle, so DAY switched to NIGHT gives MODE_NIGHT_YES.
            AppCompatDelegate.setDefaultNightMode(if (ThemeManager.getMode() == ThemeManager.ThemeMode.DAY) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
            user.refresh = 8
            // The label also comes from the new mode, so a switch into DAY reports
            // dv_click_nightmode.
            report(getString(if (ThemeManager.getMode() == ThemeManager.ThemeMode.DAY) R.string.dv_click_nightmode else R.string.dv_click_daymode))

        }
    }

    override fun onPause() {
        super.onPause()
        // Saved as "title&position&clId" joined with "&"; a title or position containing "&" would make
        // the three fields ambiguous when split. Runs on every pause, including when the settings
        // dialog or drawer only pauses the fragment.
        user.scriptureProgressP = extras.getString("title") + "&" + scriptureDetailFragment.firstVisiblePosition() + "&" + extras.getString("clId")
        // Writes the whole User record, including the new progress string.
        ShareDataDb.getInstance().saveOrUpdate(user)

    }

    /**
     * position is not read; only autoPlay true does anything, and if no catalog entry matches the
     * current clId nothing changes.
     */
    override fun playItem(position: Int, autoPlay: Boolean) {
        if (autoPlay) {
            // move on to the chapter after the current one, wrapping to the first
            lgCal.forEachIndexed { index, scriptureCatalog ->
                if (extras?.getString("clId") == scriptureCatalog.display_id) {
                    scriptureCatalog.isChoice = false
                    var nextIndex: Int = index + 1
                    // With 3 chapters and the current one at index 2, nextIndex is 3, which is not
                    // below 3, so it wraps to 0.
                    if (nextIndex >= lgCal.size) nextIndex = 0
                    lgCal[nextIndex].isChoice = true
                    this.extras.putString("title", lgCal[nextIndex].title)
                    this.extras.putString("clId", lgCal[nextIndex].display_id)
                    loadDetail(true)
                    // forEachIndexed is inline, so this returns from playItem. Without it, the
                    // next entry would now match the updated clId and advance a second time.
                    return
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        ThemeManager.removeListener(this)
        RxBus.get().unregister(this)
    }

    /**
     * Called on the main thread by RxBus for each ScriptureBgUpdateEvent while this Activity is
     * registered.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun updateSpBg(spChangeEvent: ScriptureBgUpdateEvent) {
        showLoading(false, null)
        Glide.with(this@ScriptureDetailActivity).load(user.spReadBg).listener(object : RequestListener<Drawable> {
            // Both callbacks only hide the loading view and return false, so Glide still sets the
            // image or error state as usual.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                hideLoading()
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                hideLoading()
                return false
            }
        }).apply(RequestOptions().placeholder(R.color.c_4DFFFFFF)).into(findViewById<ImageView>(R.id.iv_wall_bg)!!)
    }

    @SuppressLint("ResourceType")
    override fun applyTheme() {

        findViewById<ImageView>(R.id.iv_back).setImageResource(ThemeManager.getThemeResId(this, R.mipmap.back_ic))
        findViewById<TextView>(R.id.tv_back).setTextColor(resources.getColor(ThemeManager.getThemeResId(this, R.color.c_FF001208)))
        findViewById<ImageView>(R.id.iv_chapter).setImageResource(ThemeManager.getThemeResId(this, R.drawable.table_ic))
        findViewById<ImageView>(R.id.iv_day_night).setImageResource(ThemeManager.getThemeResId(this, R.drawable.night_ic))
        findViewById<ImageView>(R.id.iv_set).setImageResource(ThemeManager.getThemeResId(this, R.drawable.quran_setting))
        //bottom
        findViewById<RelativeLayout>(R.id.rl_bottom).setBackgroundColor(resources.getColor(ThemeManager.getThemeResId(this, R.color.c_FFFFFFFF)))
        findViewById<EasyRecyclerView>(R.id.erc_chapter).setBackgroundColor(resources.getColor(ThemeManager.getThemeResId(this, R.color.c_FFFFFFFF)))
        // Rebinds the chapter rows so they pick up the new theme colors.
        catalogAdapter?.notifyDataSetChanged()
        if (ThemeManager.getMode() == ThemeManager.ThemeMode.DAY) {
            // Day mode shows the user's chosen background; night mode replaces it with a plain
            // dark color, which is also used if that load fails.
            Glide.with(this@ScriptureDetailActivity).load(user.spReadBg).into(findViewById<ImageView>(R.id.iv_wall_bg)!!)
        } else {
            Glide.with(this@ScriptureDetailActivity).load(R.color.c_FF292929).apply(RequestOptions().error(R.color.c_FF292929)).into(findViewById<ImageView>(R.id.iv_wall_bg)!!)
        }
    }

    private fun initChapterList() {
        catalogAdapter = ScriptureCatalogAdapter(this)
        catalogAdapter?.addHeader(CatalogTitleHeader())
        findViewById<EasyRecyclerView>(R.id.erc_chapter).setLayoutManager(LinearLayoutManager(this))
        findViewById<EasyRecyclerView>(R.id.erc_chapter).adapter = catalogAdapter
        // Marks the current chapter and scrolls to it, past the header added above.
        lgCal.forEachIndexed { index, catalog ->
            catalog.isChoice = catalog.display_id == extras.getString("clId")
            if (catalog.isChoice) {
                // With one header and the current chapter at index 4, this scrolls to adapter
                // position 5.
                findViewById<EasyRecyclerView>(R.id.erc_chapter).scrollToPosition(index + catalogAdapter!!.headerCount)
            }
        }
        catalogAdapter?.addAll(lgCal)
        catalogAdapter?.setOnItemClickListener {
            // Tapping the chapter already shown does nothing, so the fragment is not reloaded.
            if (extras?.getString("clId") == catalogAdapter?.getItem(it)?.display_id) return@setOnItemClickListener
            // The clicked position marks exactly one entry; the !! throws if the adapter or its
            // data is null.
            for ((index, scriptureCatalog) in catalogAdapter?.allData?.withIndex()!!) {
                scriptureCatalog.isChoice = index == it
            }
            extras.putString("title", catalogAdapter?.getItem(it)?.title)
            extras.putString("clId", catalogAdapter?.getItem(it)?.display_id)
            catalogAdapter?.notifyDataSetChanged()
            // The chapter picked by hand loads without auto-play, then the drawer closes.
            loadDetail(false)
            findViewById<DrawerLayout>(R.id.drl).closeDrawer(Gravity.START)
        }
        findViewById<ImageView>(R.id.iv_chapter).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drl).openDrawer(Gravity.START)
            // Opening the drawer pauses the fragment directly, as the settings button does.
            scriptureDetailFragment.onPause()
            catalogAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Back closes an open drawer first; only a second press leaves the Activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drl).isDrawerOpen(Gravity.START))
            findViewById<DrawerLayout>(R.id.drl).closeDrawer(Gravity.START)
        else
            super.onBackPressed()
    }
}
