/*
 * Drives the azkar list screens by sending requests through one HttpManager and routing each reply
 * by its method name. The public list, the user's own list, like, dislike, share and delete each
 * have one lazily built API object, and onNext matches the reply's method against them to pick a
 * handler. Shared fields carry context from request to reply: offset and isRefresh for paging,
 * btnType for the shown count, and azkarToDelete for the removed item. setDataType must run before
 * refresh or loadMore, since the list request reads dataType.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.list

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.delete.DeleteAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like.DislikeAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like.LikeAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.list.AzkarListApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.my.MyAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.share.ShareAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.AzkarListCallback
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.HomePageBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.myAzkar.MyAzkarActivity

class AzkarListPresenter(private val iAzkarView: AzkarListCallback, private val activity: RxAppCompatActivity) : HttpOnNextListener {
    // azkar type
    private lateinit var dataType: String
    /**
     * Built with this presenter as the listener, so every reply and failure comes back through
     * onNext or onError.
     */
    private val httpManager: HttpManager by lazy { HttpManager(this, activity) }
    private val azkarListApi: AzkarListApi by lazy { AzkarListApi() }
    private val myAzkarApi: MyAzkarApi by lazy { MyAzkarApi() }
    private val likeAzkarApi by lazy { LikeAzkarApi() }
    private val disLikeAzkarApi by lazy { DislikeAzkarApi() }
    private val shareAzkarApi by lazy { ShareAzkarApi() }
    private val deleteAzkarApi by lazy { DeleteAzkarApi() }
    /**
     * Shared by both list requests, as is offset: loadMyAzkar and the public list both read and
     * write them.
     */
    private var isRefresh = true
    private var offset = 0
    private lateinit var btnType: String
    private lateinit var azkarToDelete: AzkarBean

    fun setDataType(dataType: String) {
        this.dataType = dataType
        loadAzkarList()
    }

    /**
     * pageOffset is taken as given and is not advanced here. isRefresh tells the view whether to
     * replace or append the list.
     */
    fun loadMyAzkar(refresh: Boolean, pageOffset: Int) {
        offset = pageOffset
        isRefresh = refresh
        myAzkarApi.loadMyAzkar(AzkarUtils.getUser().userName, offset)
        httpManager.doHttpDeal(myAzkarApi)
    }

    fun deleteAzkar(azkar: AzkarBean) {
        // Kept so onDeleteSuccess knows which item to remove; a second delete before the first
        // reply replaces it.
        azkarToDelete = azkar
        deleteAzkarApi.deleteAzkar(azkar.id)
        httpManager.doHttpDeal(deleteAzkarApi)
    }

    private fun loadAzkarList() {
        azkarListApi.loadAzkarData(offset, dataType)
        httpManager.doHttpDeal(azkarListApi)
    }

    fun handleAzkarAction(data: AzkarBean, btnType: String) {
        this.btnType = btnType
        // A user who is not logged in sends nothing, and any other btnType is stored but sends
        // nothing.
        if (btnType == "lick_btn") {
            if (AzkarUtils.isLogin(activity)) {
                // Both APIs get the id first so that whichever one is sent carries it.
                disLikeAzkarApi.dislikeAzkar(data.id.toString(), "user_azkar")
                likeAzkarApi.toLikeAzkar(data.id.toString(), "user_azkar")
                // an already liked item is unliked, otherwise it is liked
                httpManager.doHttpDeal(if (data.like == 1) disLikeAzkarApi else likeAzkarApi)

            }
        } else if (btnType == "share_btn") {
            shareAzkarApi.toShareAzkar(data.id, "user_azkar")
            httpManager.doHttpDeal(shareAzkarApi)
        }
    }

    /**
     * An unmatched method string is dropped.
     */
    override fun onNext(resulte: String, method: String) {
        if (method == myAzkarApi.method) {
            showUserAzkars(resulte)
        } else if (method == azkarListApi.method) {
            handleHomePage(resulte)
        } else if (method == likeAzkarApi.method || method == disLikeAzkarApi.method) {
            showLikeCount(resulte)
        } else if (method == shareAzkarApi.method) {
            showShareCount(resulte)
        } else if (method == deleteAzkarApi.method) {
            onDeleteSuccess()
        }
    }

    private fun showUserAzkars(resulte: String) {
        val dataList: List<AzkarBean> = JSONObject.parseArray(resulte, AzkarBean::class.java)
        iAzkarView.showAzkars(dataList, isRefresh)
    }

    /**
     * One reply feeds two lists. bless goes to showAzkars, and public_bless goes to
     * showOfficialAzkars, both with the same isRefresh.
     */
    private fun handleHomePage(resulte: String) {
        val homePageBean: HomePageBean = JSONObject.parseObject(resulte, HomePageBean::class.java)
        // Each part is turned back into a JSON string and parsed again to get typed AzkarBean
        // lists.
        var dataList: List<AzkarBean> = JSONObject.parseArray(JSONObject.toJSONString(homePageBean.bless), AzkarBean::class.java)
        iAzkarView.showAzkars(dataList, isRefresh)
        dataList = JSONObject.parseArray(JSONObject.toJSONString(homePageBean.public_bless), AzkarBean::class.java)
        iAzkarView.showOfficialAzkars(dataList, isRefresh)
    }

    private fun showLikeCount(resulte: String) {
        // The like reply is a bare integer; text that is not one throws NumberFormatException.
        val count = resulte.toInt()
        // The count is reported with the btnType stored last, which may differ from that of the
        // request behind this reply.
        iAzkarView.showCount(count, btnType)
    }

    private fun showShareCount(resulte: String) {
        val dataList: List<AzkarBean> = JSONObject.parseArray(resulte, AzkarBean::class.java)
        // The share reply is an array whose first entry holds cnt_shared; an empty array throws.
        iAzkarView.showCount(dataList[0].cnt_shared, btnType)
    }

    private fun onDeleteSuccess() {
        (activity as MyAzkarActivity).removeAzkar(azkarToDelete)
    }

    override fun onError(e: ApiException, method: String) {
        AzkarUtils.showToast(activity, e.displayMessage)
        // Only the list requests hide the loading view. Other failures only show the toast.
        if (method == azkarListApi.method || method == myAzkarApi.method) {
            iAzkarView.showListError()
        }
    }

    fun refresh() {
        isRefresh = true
        offset = 0
        loadAzkarList()
    }

    fun loadMore() {
        isRefresh = false
        // the offset advances by one page of 20 items, the request's limit
        offset += 20
        loadAzkarList()
    }
}
