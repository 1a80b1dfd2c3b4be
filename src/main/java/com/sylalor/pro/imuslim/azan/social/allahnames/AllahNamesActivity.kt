/*
 * Shows a list of names fetched from the server in the user's stored language. The screen reads
 * the language from the shared user record and passes it to AllahNamesApi. HttpManager sends the
 * request and reports back to this activity through onNext or onError. Results fill
 * AllahNamesRecyclerAdapter. When the adapter ends up with no data, the list's empty view is
 * shown, and tapping it repeats the request.
 */
package com.sylalor.pro.imuslim.azan.social.allahnames

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.allahnames.adapter.AllahNamesRecyclerAdapter
import com.sylalor.pro.imuslim.azan.social.allahnames.common.api.AllahNamesApi
import com.sylalor.pro.imuslim.azan.social.allahnames.common.bean.AllahName
import kotlinx.android.synthetic.main.social_activity_allah_names.*

/**
 * 九十九尊名
 * */
class AllahNamesActivity : InitActivity(), HttpOnNextListener {

    // Set only by loadLocalLanguage and read by loadNames. Because it is lateinit, reading it
    // before loadLocalLanguage runs throws.
    private lateinit var localLanguage: String

    private val adapter by lazy {
        AllahNamesRecyclerAdapter(this)
    }

    // The activity is passed as both context and listener, so every response from this manager
    // arrives in onNext or onError below.
    private val httpManager = HttpManager(this, this)
    private val api by lazy {
        AllahNamesApi()
    }

    override fun prepare() {
        setContentView(R.layout.social_activity_allah_names)
        super.prepare()
    }

    override fun initView() {
        // The language must be loaded first because loadNames copies it into the request.
        loadLocalLanguage()
        loadNames()
    }

    override fun initData() {
        initTitleView()
        initRecyclerView()
    }

    private fun initTitleView() {
        tv_names_title.setOnClickListener { finish() }
    }

    private fun initRecyclerView() {
        rv_names.layoutManager = LinearLayoutManager(this)
        rv_names.addItemDecoration(SpaceDecoration(AbViewUtil.dip2px(this, 12f).toInt()))
        // Tapping the empty view retries the request with the same api object and language.
        rv_names.emptyView.setOnClickListener { loadNames() }
        rv_names.adapter = adapter

        // Every item tap reports the same string resource, whatever position was clicked.
        adapter.setOnItemClickListener { reportResource(R.string.name_set) }
    }

    private fun loadLocalLanguage() {
        val user = ShareSparse.getValueBy(ShareSparse.USER) as User
        localLanguage = user.localLg
    }

    private fun loadNames() {
        api.lang = localLanguage
        httpManager.doHttpDeal(api)
    }

    // An empty or null result leaves the current items in place; only a non-empty list replaces them.
    override fun onNext(resulte: String, method: String) {
        // parseArray may return null, and the elvis turns that into an empty list so the later
        // steps handle both cases the same way.
        val list = JSONObject.parseArray(resulte, AllahName::class.java) ?: emptyList()
        if (!list.isEmpty()) {
            adapter.clear()
        }
        adapter.addAll(list)
        // The notified range starts at 0 and covers the adapter's whole count, which now includes
        // the newly added items.
        adapter.notifyItemRangeChanged(0, adapter.count)
        updateEmptyView()
    }

    override fun onError(e: ApiException, method: String) {
        updateEmptyView()
    }

    // Shows the empty view only when the adapter holds no data at all. With items present it does
    // nothing.
    private fun updateEmptyView() {
        if (adapter.allData.isEmpty()) {
            rv_names.showEmpty()
        }
    }
}
