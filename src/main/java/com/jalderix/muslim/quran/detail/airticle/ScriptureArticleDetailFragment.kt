/*
 * Lists scripture articles in an EasyRecyclerView backed by ScriptureArticleDetailAdapter. The
 * host pushes data through refresh, whose first argument must be the article list. initView
 * registers the fragment for theme changes and RxBus events, and onDestroy removes both. A theme
 * change rebinds every row. Playback is paused with the fragment and released when it is
 * destroyed. playItem has an empty body.
 */
package com.jalderix.muslim.quran.detail.airticle

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.hwangjr.rxbus.RxBus
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.fragment.BaseFragment
import com.base.muslim.theme.ThemeManager
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.quran.common.bean.ScriptureArticle
import com.jalderix.muslim.quran.detail.listener.PlaybackListener

class ScriptureArticleDetailFragment : BaseFragment(), ThemeManager.OnThemeChangedListener, PlaybackListener {

    /**
     * Created on first use; throws if the fragment has no context at that moment.
     */
    private val adapter by lazy { ScriptureArticleDetailAdapter(context!!) }
    private val linearLayoutManager by lazy {
        LinearLayoutManager(
            getAppCompatActivity()
        )
    }

    /**
     * Throws if called before onCreateView or after the view is gone.
     */
    private fun requireView(): View = view!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scripture_detail, container, false)
    }

    override fun refresh(vararg args: Any?) {
        super.refresh(*args)
        // Only the first argument is examined; non-list values are ignored, and an empty args
        // array throws.
        when (val any = args[0]) {
            is ArrayList<*> -> {
                //刷新全部数据
                adapter.removeAllHeader()
                // Headers and rows are cleared first, so a repeated refresh replaces the list
                // rather than appending to it.
                adapter.removeAll()
                if (AbStrUtil.isEmpty(any)) {
                    requireView().findViewById<EasyRecyclerView>(R.id.erc).showEmpty()
                } else {
                    // The element type is unchecked here; a wrong element fails later when a row
                    // casts its data to ScriptureArticle.
                    adapter.addAll(any as ArrayList<ScriptureArticle>)
                }
            }
        }
    }

    override fun initView() {
        ThemeManager.addListener(this)
        RxBus.get().register(this)
    }

    override fun initData() {
        //设置布局样式
        requireView().findViewById<EasyRecyclerView>(R.id.erc).run {
            setLayoutManager(linearLayoutManager)
        }

        requireView().findViewById<EasyRecyclerView>(R.id.erc).run {
            setAdapter(adapter)
            recyclerView.setNestedScrollingEnabled(false)
        }
    }

    override fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun playItem(position: Int, autoPlay: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        adapter.pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and both registrations made in initView are undone here,
        // so no callbacks reach a destroyed fragment.
        adapter.releasePlayer()
        RxBus.get().unregister(this)
        ThemeManager.removeListener(this)
    }
}
