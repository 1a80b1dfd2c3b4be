/*
 * Shows a chapter's verses in erc, loads verse color rules over HTTP, and passes playback requests
 * between the adapter and a parent listener. refresh takes positional arguments: a verse list,
 * then an optional PlaybackListener, then an optional auto-play flag. initView registers the theme
 * and RxBus listeners, and onDestroy removes them. Pausing or stopping the fragment pauses
 * playback, and bus events replace the record on a single row.
 */
package com.jalderix.muslim.quran.detail.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.fragment.BaseFragment
import com.base.muslim.theme.ThemeManager
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.Scripture
import com.jalderix.muslim.quran.common.api.ScriptureColorRulesApi
import com.jalderix.muslim.quran.common.bean.ScriptureColorRule
import com.jalderix.muslim.quran.common.event.ScriptureUpdateEvent
import com.jalderix.muslim.quran.detail.listener.PlaybackListener
import kotlinx.android.synthetic.main.fragment_scripture_detail.*

class ScriptureDetailFragment : BaseFragment(), HttpOnNextListener, ThemeManager.OnThemeChangedListener, PlaybackListener {

    // The !! throws if the adapter is first used while the fragment has no context.
    private val adapter: ScriptureDetailAdapter by lazy { ScriptureDetailAdapter(context!!) }

    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(appCompatActivity) }

    private val colorRulesApi: ScriptureColorRulesApi by lazy { ScriptureColorRulesApi() }

    private val httpManager: HttpManager by lazy { HttpManager(this, appCompatActivity) }

    private var parentListener: PlaybackListener? = null

    private var colorRules: MutableList<ScriptureColorRule> = ArrayList()//节律

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scripture_detail, container, false)
    }

    override fun refresh(vararg args: Any?) {
        super.refresh(*args)

        // This reads args[0] without a size check, so calling refresh with no arguments throws.
        val arg0 = args[0]
        if (arg0 is java.util.ArrayList<*>) {
            //更新经文列表
            adapter.removeAllHeader()
            // Headers are removed together with the items, so the title header from a previous
            // list does not stay.
            adapter.removeAll()
            if (AbStrUtil.isEmpty(arg0)) {
                erc.showEmpty()
            } else {
                val items = arg0 as java.util.ArrayList<Scripture>
                adapter.addAll(items)
                val scripture = items[0]
                // Only the first verse is checked: every chapter except number 1 gets a title
                // header. That header shifts every adapter position by headerCount.
                if (scripture.sura_number != 1) {
                    adapter.addHeader(ScriptureTitleHeader())
                }
            }
        }
        val intent = arguments
        // The "ph" argument is read on every refresh, even when no list was passed. Zero or a
        // negative value causes no scroll.
        if (intent != null && intent.containsKey("ph")) {
            val position = intent.getInt("ph")
            if (position > 0) {
                linearLayoutManager.scrollToPosition(position)
            }
        }
        // The listener and the auto-play flag are optional and are read in order.
        if (args.size < 2)
            return
        val arg1 = args[1]
        if (arg1 is PlaybackListener) {
            parentListener = arg1
            adapter.setListener(this)
        }
        if (args.size < 3)
            return
        val arg2 = args[2]
        if (arg2 is Boolean && arg2) {
            val item = adapter.getItem(0)
            // The first verse is played at its adapter position: 1 when a title header is present,
            // 0 when not.
            adapter.playScripture(item, adapter.headerCount)
        }

    }

    override fun initView() {
        ThemeManager.addListener(this)
        RxBus.get().register(this)
    }

    override fun initData() {
        erc.let {
            it.setLayoutManager(linearLayoutManager)
            it.adapter = adapter
            it.recyclerView.isNestedScrollingEnabled = false
        }
        // The response arrives in onNext or onError.
        httpManager.doHttpDeal(colorRulesApi)
    }

    fun firstVisiblePosition() = linearLayoutManager.findFirstVisibleItemPosition()


    /**
     * 播放经文
     */
    override fun playItem(position: Int, autoPlay: Boolean) {
        // Auto-play requests go up to the parent. A manual tap gives an adapter position, so with
        // one header, position 5 maps to item 4.
        if (autoPlay) {
            //来自父页面的播放分解
            parentListener?.playItem(position, autoPlay)
        } else {
            val item = adapter.getItem(position - adapter.headerCount)
            adapter.playScripture(item, position)
            erc.scrollToPosition(position)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun updateScRecord(event: ScriptureUpdateEvent) {
        // event.position is an adapter position and is mapped to an item with the same header
        // offset.
        val item = adapter.getItem(event.position - adapter.headerCount)
        item.scriptureRecord = event.scriptureRecord
        adapter.notifyItemChanged(event.position)
    }

    override fun onPause() {
        adapter.pausePlayback()
        super.onPause()
    }

    override fun onStop() {
        adapter.pausePlayback()
        super.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy, and bus and theme listeners registered in
        // initView are removed here.
        adapter.releasePlayer()
        RxBus.get().unregister(this)
        ThemeManager.removeListener(this)
    }

    override fun onThemeChanged() {
        // A full rebind makes every row look up its theme resources again.
        adapter.notifyDataSetChanged()
    }

    override fun onNext(resulte: String, method: String) {
        // The parsed list replaces any earlier rules, and every row is redrawn with them.
        colorRules = JSON.parseArray(resulte, ScriptureColorRule::class.java)
        adapter.setColorRules(colorRules)
        adapter.notifyDataSetChanged()
    }

    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
    }
}
