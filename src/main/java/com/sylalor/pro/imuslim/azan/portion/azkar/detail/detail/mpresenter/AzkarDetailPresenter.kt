/*
 * Presenter for an azkar detail screen. loadDetail stores the id and type, then requests comments
 * and the read count through one HttpManager that reports back to this presenter. onNext picks a
 * handler by matching the returned method string against each api object's method, parses the body
 * with fastjson and passes the result to the view. azkarId and azkarType are lateinit, so
 * loadDetail must run before loadNextPage, shareAzkar, likeOrDislikeComment or sendComment.
 * commentOffset and isFirstPage carry the paging state between calls.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.mpresenter

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.azkar.AzkarCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.DislikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.LikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.send.SendAzkarCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.read.AzkarReadNumberApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.share.ShareAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarDetailBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.AzkarDetailView

/**
 * 祈祷的详情的请求类
 */
class AzkarDetailPresenter(
    private val iView: AzkarDetailView,
    private val activity: RxAppCompatActivity
) : HttpOnNextListener {
    /**
     * Stays true until the first loadNextPage call and is passed to showComments, so the view can
     * tell the first page apart from later pages.
     */
    private var isFirstPage = true
    private lateinit var azkarId: String    //祈祷的ID
    /**
     * Starts at 0 and grows by 20 on each loadNextPage, so after two calls the next comments
     * request uses offset 40.
     */
    private var commentOffset = 0               //评论列表的偏移位置
    /**
     * Each comments response also carries the azkar itself, so this flag makes the view show it
     * only for the first response.
     */
    private var detailLoaded = false          //祈祷的详情信息是否已经显示过，显示过就不再重复显示
    private lateinit var azkarType: String  //祈祷的类型

    /** apis 相关对象的局部对象 */
    private val httpManager by lazy { HttpManager(this, activity) }
    private val commentsApi by lazy { AzkarCommentsApi() }
    private val sendAzkarCommentsApi by lazy { SendAzkarCommentsApi() }
    private val azkarReadApi by lazy { AzkarReadNumberApi() }
    private val shareAzkarApi by lazy { ShareAzkarApi() }
    private val likeCommentsApi by lazy { LikeCommentsApi() }
    private val dislikeCommentsApi by lazy { DislikeCommentsApi() }


    /** 请求详情信息   */
    fun loadDetail(azkarId: String, azkarType: String) {
        this.azkarId = azkarId
        this.azkarType = azkarType
        loadComments()
        requestReadNumber()
    }

    /** 获取阅读次数  */
    private fun requestReadNumber() {
        azkarReadApi.loadReadNumber(azkarId, azkarType)
        httpManager.doHttpDeal(azkarReadApi)
    }

    /** 分享祈祷信息  */
    fun shareAzkar(azkarBean: AzkarBean) {
        // A share request is sent only when the bean has an id; otherwise nothing happens.
        if (azkarBean.id != null) {
            shareAzkarApi.toShareAzkar(azkarBean.id, azkarType)
            httpManager.doHttpDeal(shareAzkarApi)
        }
    }


    /** 请求详情信息  */
    private fun loadComments() {
        commentsApi.loadComments(azkarId, commentOffset, azkarType)
        httpManager.doHttpDeal(commentsApi)

    }


    /** 评论集合的点赞或者点踩 */
    fun likeOrDislikeComment(dataBean: AzkarCommentBean) {
        //未登录
        if (!AzkarUtils.isLogin(activity)) return
        // Both apis get the same id, and then only one is sent. For example, like == 1 sends the
        // dislike request, and any other value sends the like request.
        dislikeCommentsApi.toDislikeComment(dataBean.id.toString(), azkarType)
        likeCommentsApi.toLikeComment(dataBean.id.toString(), azkarType)
        httpManager.doHttpDeal(if (dataBean.like == 1) dislikeCommentsApi else likeCommentsApi)
    }


    override fun onNext(resulte: String, method: String) {
        if (method == commentsApi.method) {
            handleDetailResponse(resulte)

        } else if (method == sendAzkarCommentsApi.method) {//评论的回调
            handleCommentResponse(resulte)

        } else if (method == shareAzkarApi.method) {//分享祈祷信息回调
            handleShareResponse(resulte)

        } else if (method == likeCommentsApi.method || method == dislikeCommentsApi.method) {//点赞或者点踩回调
            handleLikeResponse(resulte)

        } else if (method == azkarReadApi.method) {//阅读次数回调
            // The read-count body is read as a plain integer; text that is not a number makes
            // parseInt throw.
            iView.setReads(Integer.parseInt(resulte))
        }
    }

    /** 初始化Azkar详情  */
    private fun handleDetailResponse(result: String) {
        // The response is parsed on every page, even when its azkar part is skipped below.
        val detail = JSONObject.parseObject(result, AzkarDetailBean::class.java)
        if (!detailLoaded) {
            // 解析到祈祷详情的内容
            val bean = JSONObject.parseObject<AzkarBean>(
                JSONObject.toJSONString(detail.bless_blog), AzkarBean::class.java
            )
            // bless_blog is turned back into JSON and parsed again as an AzkarBean before it is
            // shown.
            iView.showAzkar(bean)
            detailLoaded = true
        }
        // 解析到评论的内容
        val comments = JSONObject.parseArray(
            JSONObject.toJSONString(detail.comments),
            AzkarCommentBean::class.java
        )

        // 显示评论
        iView.showComments(comments, isFirstPage)
    }

    /** 评论zarkbean */
    private fun handleCommentResponse(result: String) {
        val comment = JSONObject.parseObject<AzkarCommentBean>(result, AzkarCommentBean::class.java)
        iView.showComment(comment)
    }

    /** 分享sharebean  */
    private fun handleShareResponse(result: String) {
        // The share response is a JSON array and only its first element's cnt_shared is used; an
        // empty array throws on dataList[0].
        val dataList = JSONObject.parseArray<AzkarBean>(result, AzkarBean::class.java)
        iView.setAzkarShares(dataList[0].cnt_shared)
    }

    /** 点赞或者点踩的结果  */
    private fun handleLikeResponse(result: String) {
        // The like and dislike endpoints both return the new like count as a bare integer.
        val likes = Integer.parseInt(result)
        iView.setCommentLikes(likes)
    }

    /**
     * Every failed request shows a toast, but only a failed comments request also puts the view
     * into its error state.
     */
    override fun onError(e: ApiException, method: String) {
        AzkarUtils.showToast(activity, e.getDisplayMessage())
        if (method == commentsApi.method) {
            iView.showError("comments")
        }
    }

    fun loadNextPage() {
        isFirstPage = false
        commentOffset += 20
        loadComments()
    }

    /**
     * 发送评论
     */
    fun sendComment(mAzkarId: String, commentContent: String) {
        val bean = SendCommentBean()
        bean.content = commentContent
        bean.comment_type = "1"
        // The commenter is the user from AzkarUtils.getUser(). The target id comes from the
        // mAzkarId argument, while the type is the one stored by loadDetail.
        bean.commenter_id = AzkarUtils.getUser().id
        sendAzkarCommentsApi.sendComments(mAzkarId, bean, azkarType)
        httpManager.doHttpDeal(sendAzkarCommentsApi)
    }

}
