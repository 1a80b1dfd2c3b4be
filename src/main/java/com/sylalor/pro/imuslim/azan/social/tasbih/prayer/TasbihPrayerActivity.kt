/*
 * Screen that loads proverbs in the user's local language and returns the tapped one to the
 * caller. prepare sets the layout before the base setup runs. initView reads the language and
 * starts the request, while initData wires up the list, the refresh control and the empty view.
 * Each response ends in onNext or onError; both stop the refresh spinner and show the empty page
 * when the adapter holds no rows.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.prayer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.tasbih.common.api.DailyProverbApi
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.AllahWord
import kotlinx.android.synthetic.main.social_activity_tasbih_prayer.*

class TasbihPrayerActivity : InitActivity(), HttpOnNextListener {

  // Passing this activity as the listener routes request results into onNext and onError.
  private val httpManager = HttpManager(this, this)

  private lateinit var localLanguage: String//当前本地语言

  private val adapter by lazy { PrayerWordsRecyclerAdapter(this) }

  private val api by lazy { DailyProverbApi() }

  override fun prepare() {
    setContentView(R.layout.social_activity_tasbih_prayer)
    super.prepare()
  }

  override fun initView() {
    // The shared USER entry must be a User, or this cast throws.
    localLanguage = (ShareSparse.getValueBy(ShareSparse.USER) as User).localLg

    fetchProverbs()
  }

  /**
   * 获取名句
   */
  private fun fetchProverbs() {
    rv_prayers.setRefreshing(true)
    // lang has to be set before doHttpDeal, because the API reads it when it builds the
    // observable.
    api.lang = localLanguage
    httpManager.doHttpDeal(api)
  }

  override fun initData() {

    // 顶部标题栏
    tv_prayer_title.setOnClickListener { finish() }

    rv_prayers.setLayoutManager(LinearLayoutManager(this))
    // 添加边距
    rv_prayers.addItemDecoration(
        SpaceDecoration(AbViewUtil.dip2px(this, 12f).toInt()))
    // 设置空页面
    rv_prayers.emptyView.setOnClickListener { fetchProverbs() }
    // 设置刷新逻辑
    rv_prayers.setRefreshListener { fetchProverbs() }
    rv_prayers.adapter = adapter
    // Tapping a row returns tasbih_type 2 and that row's content with RESULT_OK, then closes the
    // screen.
    adapter.setOnItemClickListener {
      val item = adapter.getItem(it)
      logTasbihSelection(item.id)
      val intent = Intent().apply {
        putExtra("tasbih_type", 2)
        putExtra("tasbih_content", item.content)
      }
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  private fun logTasbihSelection(id: Long?) {
    val bundle = Bundle()
    // A null id is stored under the key as a null string.
    bundle.putString(getString(R.string.ta_tasbih_id), id?.toString())
    reportResource(R.string.ta_click_tasbihset, bundle)
  }

  override fun onNext(resulte: String, method: String) {
    rv_prayers.setRefreshing(false)

    // A null parse result becomes an empty list, so the calls below still run.
    val data = JSON.parseArray(resulte, AllahWord::class.java) ?: emptyList()

    // An empty or null response keeps the old list visible rather than wiping it.
    if (data.isNotEmpty()) adapter.clear()

    adapter.addAll(data)
    adapter.notifyItemRangeInserted(0, data.size)
    commonEmptyOrTips()
  }

  override fun onError(e: ApiException, method: String) {
    rv_prayers.setRefreshing(false)
    commonEmptyOrTips()
  }

  // The empty page appears only when no rows remain, so a failed refresh over loaded data leaves
  // the list visible.
  private fun commonEmptyOrTips() {
    if (adapter.allData.isEmpty()) {
      rv_prayers.showEmpty()
    }
  }
}
