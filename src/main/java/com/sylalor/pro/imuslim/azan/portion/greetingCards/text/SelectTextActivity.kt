/*
 * Lists greeting texts for the user's language so one can be paired with a picture passed in the
 * launch extras. TextApi builds the request and HttpManager sends it. Results come back to this
 * activity's onNext or onError, which fill the adapter or show the empty view. Pull-to-refresh
 * sets isRefreshing so the list is cleared before new rows are added, while load-more clears the
 * flag so rows are appended. Tapping a row opens EditActivity with both the picture and the chosen
 * text.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.text

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.text.TextApi
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Text
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils.Constant
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.EditActivity
import kotlinx.android.synthetic.main.greeting_cards_activity_select_text.*

class SelectTextActivity : InitActivity(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, HttpOnNextListener, SelectTextsAdapter.OnTextClickListener {
    // Read from the launch extras by readPictureBean and forwarded to EditActivity on each tap.
    private lateinit var picturesBean: Pictures
    private val httpManager by lazy {
        // Takes this activity as its listener, so every response to doHttpDeal arrives in onNext
        // or onError.
        HttpManager(this, this)
    }
    private val textApi by lazy {
        TextApi()
    }
    private val adapter by lazy {
        SelectTextsAdapter(this)
    }
    override fun prepare() {
        setContentView(R.layout.greeting_cards_activity_select_text)
        super.prepare()
    }

    override fun initView() {
        loadData()
        readPictureBean()
    }

    private fun readPictureBean() {
        picturesBean = extras.getParcelable(Constant.PICTURE_BEAN_KEY)
    }

    private fun loadData() {
        // The same TextApi instance is reused for every load, with its language set just before it
        // is sent.
        textApi.loadText(AzkarUtils.getUserLanguage())
        httpManager.doHttpDeal(textApi)
    }

    override fun initData() {
        setupToolbar()
        setupRecyclerView()
        setupListeners()
    }

    /**
     * 初始化ToolBar
     */
    private fun setupToolbar() {
        setSupportActionBar(select_Text_Toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun setupRecyclerView() {
        selectText_RecyclerView.setLayoutManager(LinearLayoutManager(this))
        selectText_RecyclerView.setRefreshListener(this)
        selectText_RecyclerView.setRefreshing(true)
        val view: View = View.inflate(this, R.layout.view_empty, null)
        selectText_RecyclerView.setEmptyView(view)
        // Tapping the empty view sends the request again and shows the spinner until onNext or
        // onError stops it.
        view.setOnClickListener {
            loadData()
            selectText_RecyclerView.setRefreshing(true)
        }
        selectText_RecyclerView.adapter = adapter
    }

    /**
     * 初始化监听器
     */
    private fun setupListeners() {
        adapter.setListener(this)
    }

    override fun onTextClick(data: Text, pos: Int) {
        val intent = Intent(this, EditActivity::class.java)
        intent.putExtra(Constant.PICTURE_BEAN_KEY, picturesBean)
        intent.putExtra(Constant.TEXT_BEAN_KEY, data)
        startActivity(intent)
        val bundle = Bundle()
        // The chosen text's id is attached to the reported click event.
        bundle.putInt("greetingid", data.id)
        report(getString(R.string.gc_click_images_greeting), bundle)
    }

    private var isRefreshing = false
    private var page = 0

    override fun onRefresh() {
        page = 0
        // Makes onNext remove the old rows before adding the fresh response.
        isRefreshing=true
        loadData()
    }

    override fun onLoadMore() {
        page += 15
        // Keeps the existing rows, so onNext appends the next batch after them.
        isRefreshing=false
        loadData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onNext(resulte: String, method: String) {
        // The response body is parsed as a JSON array of Text objects.
        val textList = JSONObject.parseArray(resulte, Text::class.java)
        if (isRefreshing){
            adapter.removeAll()
        }
        adapter.addAll(textList)
        adapter.notifyDataSetChanged()
        selectText_RecyclerView.setRefreshing(false)
    }

    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
        // After an error the empty view is shown, and tapping it retries the load.
        selectText_RecyclerView.setRefreshing(false); selectText_RecyclerView.showEmpty()
    }


}
