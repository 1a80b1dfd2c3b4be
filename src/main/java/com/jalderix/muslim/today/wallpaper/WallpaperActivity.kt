/*
 * Lists wallpapers in a three-column grid and opens a preview for the tapped one. initView fills
 * the adapter from the local wallpaper database and then starts the HomeWallApi request. This
 * activity is its own HTTP listener, so onNext replaces the list with the parsed response, while
 * onError only shows a toast and leaves the cached items in place. The tapped item's path and name
 * go to PreviewWallPaperActivity in a bundle.
 */
package com.jalderix.muslim.today.wallpaper

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.api.HomeWallApi
import com.jalderix.muslim.today.common.bean.Wallpaper
import com.jalderix.muslim.today.common.db.WallpaperDb

class WallpaperActivity : InitActivity(), HttpOnNextListener {

    val adapter by lazy { WallpaperAdapter(this) }
    private val httpManager: HttpManager by lazy { HttpManager(this, this) }
    private val api by lazy { HomeWallApi() }

    override fun prepare() {
        setContentView(R.layout.activity_wallpaper)
        super.prepare()
    }

    override fun initView() {
        // Cached wallpapers are shown first, and the network result replaces them in onNext.
        adapter.addAll(WallpaperDb.getInstance().queryAll())
        httpManager.doHttpDeal(api)
    }

    override fun initData() {
        (findViewById<TextView>(R.id.tv_back)).text = getString(R.string.Wallpapers)
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }

        val decoration = SpaceDecoration(16)
        decoration.setPaddingEdgeSide(true)
        decoration.setPaddingStart(true)
        decoration.setPaddingHeaderFooter(false)
        findViewById<EasyRecyclerView>(R.id.erc).addItemDecoration(decoration)
        findViewById<EasyRecyclerView>(R.id.erc).layoutManager =
                GridLayoutManager(this, 3)
        findViewById<EasyRecyclerView>(R.id.erc).adapter = adapter
        adapter.setOnItemClickListener { position ->
            reportResource(com.base.library.R.string.choose_wallpaper)
            val bundle = Bundle()
            // img_path is the key PreviewWallPaperActivity reads, and it loads path directly, even
            // for items that the grid shows through remarkF.
            bundle.putString("img_path", adapter.getItem(position).path)
            bundle.putString("name", adapter.getItem(position).name)
            openActivity(PreviewWallPaperActivity::class.java, bundle)
        }
    }

    override fun onNext(resulte: String, method: String) {
        // Clearing first keeps cached rows from staying next to the fresh ones; an empty array
        // leaves the grid empty.
        adapter.clear()
        adapter.addAll(JSONObject.parseArray(resulte, Wallpaper::class.java))
    }

    override fun onError(e: ApiException, method: String) {
        // The grid keeps whatever the database gave, so a failed request still shows the cached
        // wallpapers.
        showToast(e.displayMessage)
    }
}
