/*
 * Fetches notices of one type over HTTP and hands them to a NoticeView. The presenter is its own
 * HttpManager listener: loadNotices and markRead set parameters on lazily built API objects, then
 * dispatch them, and replies return through onNext or onError. For the Notice type, each item's
 * status is first replaced by the locally saved one.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.list.list.mpresenter

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.notifications.common.api.NoticeGetApi
import com.sylalor.pro.imuslim.azan.portion.notifications.common.api.NoticePutApi
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice
import com.sylalor.pro.imuslim.azan.portion.notifications.common.utils.DBUtils
import com.sylalor.pro.imuslim.azan.portion.notifications.list.list.view.NoticeView
import android.text.TextUtils

class NoticePresenter(
    private val activity: RxAppCompatActivity,
    private val view: NoticeView,
    private val noticeType: String
) : HttpOnNextListener {

    private val httpManager by lazy { HttpManager(this, activity) }

    private val noticeGetApi by lazy { NoticeGetApi() }

    private val noticePutApi by lazy { NoticePutApi() }

    private val dbUtils by lazy { DBUtils(activity) }

    /**
     * Passed to showNotices with each list so the view can tell a refresh from a first load.
     */
    private var isRefresh = false

    fun loadNotices() {
        noticeGetApi.loadNoticeData(noticeType)
        httpManager.doHttpDeal(noticeGetApi)
    }

    fun markRead(data: Notice) {
        noticePutApi.readNotice(data.id.toString())
        httpManager.doHttpDeal(noticePutApi)
    }

    fun saveReadState(data: Notice) {
        dbUtils.writeHaveReadNotice(data)
    }

    fun refresh() {
        isRefresh = true
        loadNotices()
    }

    override fun onNext(resulte: String, method: String) {
        // Only a reply whose method matches the get request reaches the view, and a noticeType
        // other than News or Notice shows nothing.
        if (method == noticeGetApi.method) {
            when (noticeType) {
                "News" -> {
                    var list = JSONObject.parseArray(resulte, Notice::class.java)
                    view.showNotices(if (list != null) list else ArrayList(), isRefresh)
                }

                "Notice" -> {
                    var list = JSONObject.parseArray(resulte, Notice::class.java)
                    // Take over the status stored locally for notices that were already saved
                    list?.let {
                        it.forEach { notice ->
                            val readNotice = dbUtils.readHaveReadNotice(notice)
                            // A stored record with an empty title counts as unsaved, so the server
                            // status stays.
                            if (!TextUtils.isEmpty(readNotice.title)) {
                                notice.status = readNotice.status
                            }
                        }
                    }
                    view.showNotices(if (list != null) list else ArrayList(), isRefresh)
                }

            }
        }
    }

    /**
     * Any failed request, markRead included, is reported the same way.
     */
    override fun onError(e: ApiException, method: String) {
        view.showError()
    }
}
