/*
 * Shows a full-width dialog that lists the replies to one comment and lets the user send a reply
 * and like or unlike each reply. The caller passes the parent comment and its context through
 * setCommentData before the dialog is shown, because onCreate builds the views and starts the
 * first load from that data. Every request goes through one HttpManager with this dialog as its
 * listener, and onNext and onError route each result by comparing its method string with the API
 * objects. Paging state (offset, isRefresh) and the pending like position (clickedPosition) are
 * shared between the methods that start requests and the handlers that receive the results.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.replyComments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.DislikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.LikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.send.SendAzkarCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.specific.SpecificCommentApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.ItemClickListener
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.customView.SendCommentView
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.AzkarDetailView
import com.sylalor.pro.imuslim.azan.portion.common.base.EmptyFooterView

/**
 * The activity must be an RxAppCompatActivity, because httpManager casts it when the first request
 * is made.
 */
class ReplyCommentsDialog(private val activity: Activity) : Dialog(activity, R.style.ReplyCommentsDialogTheme),
RecyclerArrayAdapter.OnMoreListener, HttpOnNextListener, ItemClickListener, SendCommentView.SendClickListener, LikeStateListener {

    // UI相关属性
    private lateinit var closeBtn: ImageView
    private lateinit var commentTitle: TextView

    /**
     * Both like icons load lazily and are handed to the adapter, which draws each reply's like
     * state with them.
     */
    private val selectDrawable: Drawable by lazy { activity.resources.getDrawable(R.mipmap.like_ic_s) }
    private val unselectDrawable: Drawable by lazy { activity.resources.getDrawable(R.mipmap.like_ic) }
    private lateinit var rootView: View
    private lateinit var commentRecyclerView: EasyRecyclerView
    private lateinit var sendCommentView: SendCommentView

    // 数据相关属性
    private lateinit var commentBean: AzkarCommentBean
    private lateinit var azkarType: String
    private lateinit var azkarId: String
    /**
     * Offset of the next page to request; it starts at 0 and only onMoreShow changes it.
     */
    private var offset = 0
    private lateinit var listener: AzkarDetailView
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * While this is true, handleCommentList replaces the list instead of appending to it.
     */
    private var isRefresh = true
    /**
     * Adapter position of the reply whose like request is in flight, or -1 when no like request is
     * pending.
     */
    private var clickedPosition: Int = -1

    // 网络请求相关
    private val httpManager: HttpManager by lazy { HttpManager(this, activity as RxAppCompatActivity) }
    private val commentsAdapter: ReplyCommentAdapter by lazy {
        ReplyCommentAdapter(activity, selectDrawable, unselectDrawable, this)
    }
    private val specificCommentApi: SpecificCommentApi by lazy { SpecificCommentApi() }
    private val sendCommentApi: SendAzkarCommentsApi by lazy { SendAzkarCommentsApi() }
    /**
     * First used by loadComments during onCreate, so it binds to the main looper and its delayed
     * posts run on the UI thread.
     */
    private val handler: Handler by lazy { Handler() }
    private val likeCommentsApi: LikeCommentsApi by lazy { LikeCommentsApi() }
    private val dislikeCommentsApi: DislikeCommentsApi by lazy { DislikeCommentsApi() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        screenWidth = activity.resources.displayMetrics.widthPixels
        screenHeight = activity.resources.displayMetrics.heightPixels
        initView()
    }

    /**
     * 初始化UI视图
     */
    private fun initView() {
        rootView = LayoutInflater.from(activity).inflate(
            R.layout.azkar_dialog_reply_comments_layout, 
            null, 
            false
        )
        setContentView(rootView)
        // Runs after setContentView and widens the window to the full screen width, while the
        // height stays as the theme sets it.
        setDialogWidth()
        initData()
    }

    /**
     * 设置对话框宽度
     */
    private fun setDialogWidth() {
        val layoutParams = window?.attributes
        layoutParams?.width = screenWidth
        window?.attributes = layoutParams
    }

    /**
     * 设置评论数据和回调监听器
     */
    fun setCommentData(listener: AzkarDetailView, azkarType: String, azkarId: String, commentBean: AzkarCommentBean) {
        // These values are only stored here; onCreate reads them on the first show(), so this must
        // be called before then.
        this.commentBean = commentBean
        this.azkarType = azkarType
        this.azkarId = azkarId
        this.listener = listener
    }

    /**
     * 初始化数据加载
     */
    private fun initData() {
        // The load starts before the views are bound; its delayed spinner reset touches
        // commentRecyclerView only a second later, by which time setupViews has bound it.
        refresh()
        setupViews()
    }

    /**
     * 刷新评论数据
     */
    fun refresh() {
        loadComments()
    }

    /**
     * 加载评论数据
     */
    private fun loadComments() {
        // The same call serves the first load, the empty-view retry and every later page, and each
        // uses the current offset.
        specificCommentApi.loadCommentData(commentBean.id.toString(), offset, azkarType)
        httpManager.doHttpDeal(specificCommentApi)
        // Stops the spinner one second after the request starts, whether or not a response has
        // arrived.
        handler.postDelayed({ commentRecyclerView.setRefreshing(false) }, 1000)
    }

    /**
     * 初始化界面组件
     */
    fun setupViews() {
        bindViews()
        setupRecyclerView()
        setupCloseButton()
        setupSendButton()
    }

    /**
     * 绑定视图组件
     */
    private fun bindViews() {
        closeBtn = rootView.findViewById(R.id.comment_close_btn)
        commentTitle = rootView.findViewById(R.id.comment_title)
        // The title shows the reply count that the parent comment held when it was passed in.
        commentTitle.text = activity.getString(R.string.azkar_replys, commentBean.cnt_recommends.toString())
        commentRecyclerView = rootView.findViewById(R.id.user_comment_recycleview)
        sendCommentView = rootView.findViewById(R.id.SendCommentView)
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        // The spinner stays on until the delayed reset in loadComments turns it off.
        commentRecyclerView.setRefreshing(true)
        val emptyView = View.inflate(activity, R.layout.view_empty, null)
        commentRecyclerView.setEmptyView(emptyView)
        // The retry reuses the current offset and isRefresh, so it repeats the request that showed
        // the empty view.
        emptyView.setOnClickListener {
            loadComments()
            commentRecyclerView.setRefreshing(true)
        }
        commentRecyclerView.setLayoutManager(LinearLayoutManager(activity))
        // The header is added before setAdapter, so reply positions are shifted by headerCount;
        // onClick and handleLikeResult subtract it.
        commentsAdapter.addHeader(CommentHeaderHolder(activity, this, commentBean, azkarType))
        commentRecyclerView.setAdapter(commentsAdapter)
    }

    /**
     * 设置关闭按钮
     */
    private fun setupCloseButton() {
        closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(sendCommentView.getCommentEditText().windowToken, 0)
    }

    /**
     * 设置发送按钮
     */
    private fun setupSendButton() {
        sendCommentView.setSendButtonClickListener(this)
    }

    // ==================== SendClickListener 回调 ====================

    /**
     * 发送评论点击事件
     */
    override fun onSendClick() {
        // The keyboard closes even when the login check fails and nothing is sent.
        hideKeyboard()
        if (!AzkarUtils.isLogin(activity)) {
            return
        }
        // The reply refers to its parent through the parent's id and commenter name, and the
        // sender's id comes from the logged-in user.
        val sendBean = SendCommentBean().apply {
            setContent(sendCommentView.getInputText())
            setComment_type("2")
            setRecomm_id(commentBean.id.toString())
            setComment_given_id(commentBean.commenter_name)
            setCommenter_id(AzkarUtils.getUser().id)
        }
        sendCommentApi.sendComments(azkarId, sendBean, azkarType)
        httpManager.doHttpDeal(sendCommentApi)
    }

    // ==================== ItemClickListener 回调 ====================

    /**
     * 点赞点击事件
     */
    override fun onClick(positon: Int) {
        if (!AzkarUtils.isLogin(activity)) {
            return
        }
        // The position is kept for handleLikeResult, which runs after the request returns, so a
        // second tap is ignored until then.
        if (clickedPosition != -1) return
        clickedPosition = positon
        // With one header, a tap at adapter position 3 maps to reply index 2.
        val dataBean = commentsAdapter.getItem(clickedPosition - commentsAdapter.headerCount)
        // Both APIs are primed with the same id, and the current state picks one of them: like ==
        // 1 sends the unlike request, and any other value sends the like request.
        dislikeCommentsApi.toDislikeComment(dataBean.id.toString(), azkarType)
        likeCommentsApi.toLikeComment(dataBean.id.toString(), azkarType)
        httpManager.doHttpDeal(if (dataBean.like == 1) dislikeCommentsApi else likeCommentsApi)
    }

    // ==================== LikeStateListener 回调 ====================

    /**
     * 点赞状态变化回调（来自CommentHeaderHolder）
     */
    override fun onLikeChanged(cnt_like: String, liked: Boolean) {
        // Forwards the header's like change to the detail view under the refresh_like tag.
        listener.refreshComment("refresh_like", cnt_like, liked)
    }

    // ==================== 网络请求回调 ====================

    /**
     * 网络请求成功回调
     */
    override fun onNext(resulte: String, method: String) {
        // The first API whose method string matches handles the result, and a method that matches
        // none of them is ignored.
        when (method) {
            specificCommentApi.method -> handleCommentList(resulte)
            sendCommentApi.method -> handleNewComment(resulte)
            likeCommentsApi.method, dislikeCommentsApi.method -> handleLikeResult(resulte)
        }
    }

    /**
     * 处理评论列表数据
     */
    private fun handleCommentList(resulte: String) {
        val data = JSONObject.parseArray(resulte, AzkarCommentBean::class.java)
        if (isRefresh) {
            commentsAdapter.removeAll()
            // For example, a first page of 5 replies turns on load-more, a page of 2 does not, and
            // an empty page adds the empty footer instead.
            if (data.size >= 3) {
                enableLoadMore()
            }
            if (data.isEmpty()) {
                commentsAdapter.addFooter(EmptyFooterView(activity))
            }
        } else {
            if (data.isEmpty()) {
                showNoMore()
            }
        }
        commentsAdapter.addAll(data)
    }

    /**
     * 显示无更多数据
     */
    private fun showNoMore() {
        commentsAdapter.stopMore()
        commentsAdapter.setNoMore(R.layout.view_no_more)
    }

    /**
     * 处理新评论提交结果
     */
    private fun handleNewComment(resulte: String) {
        // The response holds the created reply, which is placed at the top of the list without a
        // reload.
        val newComment = JSONObject.parseObject(resulte, AzkarCommentBean::class.java)
        commentsAdapter.allData.add(0, newComment)
        commentsAdapter.notifyDataSetChanged()
        sendCommentView.clearComment()
        // The title counts the server's replies: one more than the parent comment held, which
        // refreshComment below then adds to it.
        commentTitle.text = activity.getString(R.string.azkar_replys, (commentBean.cnt_recommends + 1).toString())
        listener.refreshComment("refresh_comment", "", false)
        // This removes all footers, including the empty placeholder added when the first load
        // returned nothing.
        if (commentsAdapter.allData.isNotEmpty()) {
            commentsAdapter.removeAllFooter()
        }
    }

    /**
     * 处理点赞/取消点赞结果
     */
    private fun handleLikeResult(resulte: String) {
        // clickedPosition still holds the tapped adapter position, so subtracting headerCount
        // gives the reply's index.
        val dataBean = commentsAdapter.getItem(clickedPosition - commentsAdapter.headerCount)
        // The like flag is flipped locally and not read back; the response body must be the new
        // like count as a decimal integer, or toInt throws.
        dataBean.like = if (dataBean.like == 1) 0 else 1
        dataBean.cnt_like = resulte.toInt()
        // notifyItemChanged expects an adapter position, so the unshifted clickedPosition is
        // passed.
        commentsAdapter.notifyItemChanged(clickedPosition)
        clickedPosition = -1
    }

    /**
     * 启用加载更多
     */
    private fun enableLoadMore() {
        // Registers this dialog so that onMoreShow runs when the load-more footer is displayed.
        commentsAdapter.setMore(R.layout.view_load_more, this)
    }

    // ==================== OnMoreListener 回调 ====================

    override fun onMoreShow() {
        // Clearing isRefresh makes later pages append. Pages then load at offset 20, then 40, and
        // so on.
        isRefresh = false
        // The offset grows by 20 per load.
        offset += 20
        loadComments()
    }

    override fun onMoreClick() {}

    /**
     * 网络请求错误回调
     */
    override fun onError(e: ApiException, method: String) {
        // Every failed request first shows its message as a toast.
        AzkarUtils.showToast(activity, e.displayMessage)
        // Only a failed first load switches to the empty view, whose click retries the load; a
        // failed next page ends paging and keeps the loaded replies.
        if (method == specificCommentApi.method) {
            if (isRefresh) commentRecyclerView.showEmpty() else commentsAdapter.stopMore()
        }
        // A failed like frees the next one; another request's failure leaves a pending like as it is.
        if (method == likeCommentsApi.method || method == dislikeCommentsApi.method) clickedPosition = -1
    }

    // ==================== 触摸事件处理 ====================

    /**
     * 分发触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the start of a gesture is checked, and the event is always passed on, so the
        // touched view still receives it.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // 触摸位置在发送框上方时收起快捷评论和键盘
            if (this.isTouchOutside(sendCommentView, ev)) {
                sendCommentView.hideQuickComments()
                hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 返回键处理
     */
    override fun onBackPressed() {
        // The first back press closes the quick comments panel, and back dismisses the dialog only
        // when that panel is hidden.
        if (sendCommentView.isQuickCommentsVisible()) {
            sendCommentView.hideQuickComments()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 判断触摸位置是否在指定视图上方
     */
    private fun isTouchOutside(view: View?, ev: MotionEvent): Boolean {
        if (view != null) {
            // getLocationInWindow fills in x and y; only y, the top edge, is used.
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val viewTop = location[1]
            // For example, with the send view's top at 1500, a touch at rawY 800 counts as
            // outside, while one at 1600 does not, even if it lands beside the view.
            if (ev.rawY < viewTop) {
                return true
            }
        }
        return false
    }
}
