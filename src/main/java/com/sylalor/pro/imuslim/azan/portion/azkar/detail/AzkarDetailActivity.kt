/*
 * Shows one azkar and its comment list, loading both through AzkarDetailPresenter and updating the
 * list as the AzkarDetailView callbacks arrive. initView reads the id and type from the intent and
 * requests the detail, and initData sets up the toolbar, the list with its refresh spinner, and
 * the send box. showAzkar adds the azkar as the list header, showComments fills the list or
 * appends a page, and the like and reply callbacks patch one row chosen by clickedPosition. Share,
 * like and comment counts go back to the caller through setResult. readCount and azkarBean let
 * reads and the detail arrive in either order.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.detail

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.ItemClickListener
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.customView.SendCommentView
import com.sylalor.pro.imuslim.azan.portion.azkar.common.share.AzkarShareDialog
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.mpresenter.AzkarDetailPresenter
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.AzkarDetailHeader
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.AzkarDetailView
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view.CommentAdapter
import com.sylalor.pro.imuslim.azan.portion.azkar.replyComments.ReplyCommentsDialog
import com.sylalor.pro.imuslim.azan.portion.common.base.EmptyFooterView

import java.util.concurrent.TimeUnit

class AzkarDetailActivity : InitActivity(), RecyclerArrayAdapter.OnMoreListener, ItemClickListener, SendCommentView.SendClickListener, AzkarShareDialog.ShareListener, AzkarDetailView {

    /**
     * Filled and empty like icons, passed to CommentAdapter so it can draw each comment's like
     * state.
     */
    private val selectDrawable: Drawable by lazy {
        resources.getDrawable(R.mipmap.like_ic_s)
    }
    private val unselectDrawable: Drawable by lazy {
        resources.getDrawable(R.mipmap.like_ic)
    }
    /**
     * Built lazily with this activity as both context and view, so its results come back through
     * the AzkarDetailView overrides below.
     */
    private val detailController: AzkarDetailPresenter by lazy {
        AzkarDetailPresenter(this, this)
    }
    private val commentsAdapter: CommentAdapter by lazy {
        CommentAdapter(this, selectDrawable, unselectDrawable)
    }
    private val azkarShareDialog: AzkarShareDialog.Builder by lazy {
        AzkarShareDialog.create(this)
    }
    /**
     * Created on first use in setupRecyclerView; onDestroy removes the pending stopRefreshRunnable
     * from it.
     */
    private val handler: Handler by lazy {
        Handler()
    }

    /**
     * Null until showAzkar runs, so sending a comment, sharing and setReads do nothing before the
     * detail has loaded.
     */
    private var azkarBean: AzkarBean? = null
    private lateinit var azkarId: String
    private lateinit var azkarType: String
    /**
     * Counts comments and replies added on this screen; setCommentResult reports it to the caller.
     */
    private var commentCount: Int = 0
    /** The count of the read reply, kept for a detail that arrives after it; 0 until then. */
    private var readCount = 0
    /**
     * Adapter position of the last tapped comment, kept so the asynchronous callbacks
     * setCommentLikes and refreshComment update the same row. -1 until a comment is tapped.
     */
    private var clickedPosition = -1
    /**
     * Turns the spinner off if no load callback has done so; showAzkar, showComments and showError
     * also turn it off.
     */
    private val stopRefreshRunnable = Runnable { findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(false) }

    override fun prepare() {
        setContentView(R.layout.azkar_activity_azkar_detail)
        super.prepare()
    }

    override fun initView() {
        // initView also runs again when the empty view is tapped, which reloads the detail with
        // the same extras.
        azkarId = intent.getStringExtra("azkar_id_key")
        azkarType = intent.getStringExtra("azkar_type")
        detailController.loadDetail(azkarId, azkarType)
    }

    override fun initData() {
        setupToolbar()
        setupRecyclerView()
        setupSendButton()
    }

    /**
     * position is an adapter position that counts header rows, so subtracting headerCount gives
     * the data index; with the one azkar header, a tap at position 3 likes the comment at index 2.
     */
    override fun onClick(position: Int) {
        clickedPosition = position
        detailController.likeOrDislikeComment(commentsAdapter.getItem(clickedPosition - commentsAdapter.headerCount)) // remove header count
    }

    /**
     * Runs after a like toggle: it flips the like flag on the remembered row, stores the count
     * number and redraws that adapter position.
     */
    override fun setCommentLikes(number: Int) {
        val item = commentsAdapter.getItem(clickedPosition - commentsAdapter.headerCount) // remove header count
        item.like = if (item.like == 1) 0 else 1
        item.cnt_like = number
        commentsAdapter.notifyItemChanged(clickedPosition)
    }


    /**
     * Remembers position so that refreshComment later updates this comment's reply or like count.
     */
    fun showReplyDialog(data: AzkarCommentBean, position: Int) {
        clickedPosition = position
        val dialog = ReplyCommentsDialog(this)
        dialog.setCommentData(this, azkarType, azkarId, data)
        dialog.show()
    }

    private fun setupRecyclerView() {
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setLayoutManager(LinearLayoutManager(this))
        val emptyView = View.inflate(this, R.layout.view_empty, null)
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setEmptyView(emptyView)
        // Tapping the empty view reloads the detail and shows the spinner again.
        emptyView.setOnClickListener {
            initView()
            findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(true)

        }
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(true)

        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).adapter = commentsAdapter
        // Five seconds, that is 5000 ms, after setup the spinner is forced off.
        handler.postDelayed(stopRefreshRunnable, TimeUnit.SECONDS.toMillis(5))
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.azkar_detail_toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    }

    private fun setupSendButton() {
        findViewById<SendCommentView>(R.id.sendCommentView).setSendButtonClickListener(this)
    }

    override fun onSendClick() {
        // Returns without sending when AzkarUtils.isLogin is false.
        if (!AzkarUtils.isLogin(this)) {
            return
        }
        if (azkarBean != null) {
            val id = azkarBean!!.id
            detailController.sendComment(id, findViewById<SendCommentView>(R.id.sendCommentView).getInputText())
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.azkar_page_more_menu -> {
                // Before the detail loads, the dialog gets a new AzkarBean so it can still open.
                azkarShareDialog.setAzkarBean(azkarBean ?: AzkarBean()).setListener(this).setAzkarType(azkarType).setOtherVisibility(1).show()
            }
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onShareClicked() {
        // Before the detail has loaded there is no azkar to count the share for.
        detailController.shareAzkar(azkarBean ?: return)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.azkar_more_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun setAzkarShares(number: Int) {
        // Each setResult call replaces the whole result intent, so the caller receives only the
        // latest of the share, like or comment updates.
        val intent = Intent()
        intent.putExtra("number_type", "share")
        intent.putExtra("share", number)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun setAzkarLikes(number: Int) {
        val intent = Intent()
        intent.putExtra("number_type", "like")
        intent.putExtra("like", number)
        setResult(Activity.RESULT_OK, intent)
    }


    override fun setReads(number: Int) {
        readCount = number
        val bean = azkarBean ?: return
        bean.cnt_read = number
        // Position 0 is the header row that shows the azkar, including its read count.
        commentsAdapter.notifyItemChanged(0)
    }

    override fun showAzkar(azkarBean: AzkarBean) {
        // The detail may have been read out before this screen's read was counted.
        if (azkarBean.cnt_read < readCount) azkarBean.cnt_read = readCount
        this.azkarBean = azkarBean
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(false)
        // The header takes adapter position 0, which is why the row lookups elsewhere subtract
        // headerCount.
        commentsAdapter.addHeader(AzkarDetailHeader(this, azkarBean, this))
    }


    override fun showComments(comments: List<AzkarCommentBean>, isRefresh: Boolean) {
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(false)

        // A refresh clears the list. A first page of three or more comments turns on load-more,
        // and an empty first page shows EmptyFooterView.
        if (isRefresh) {
            commentsAdapter.clear()
            if (comments.size >= 3) {
                showLoadMore()
            }
            if (comments.isEmpty()) {
                commentsAdapter.addFooter(EmptyFooterView(this))
            }
        }else if(comments.isEmpty()) showNoMore()
        commentsAdapter.addAll(comments)
        commentsAdapter.notifyDataSetChanged()
    }

    private fun showLoadMore() {
        commentsAdapter.setMore(R.layout.view_load_more, this)
    }

    /**
     * Runs when the load-more row is shown, and asks the presenter for the next page.
     */
    override fun onMoreShow() {
        detailController.loadNextPage()
    }

    override fun onMoreClick() {
    }

    private fun showNoMore() {

        // Stops the load-more state before the no-more layout is set.
        commentsAdapter.stopMore()
        commentsAdapter.setNoMore(R.layout.view_no_more)
    }

    override fun showComment(bean: AzkarCommentBean) {
        // The new comment goes into data index 0, so it shows first below the header.
        // notifyDataSetChanged then redraws the whole list.
        commentsAdapter.allData.add(0,bean)
        commentsAdapter.notifyDataSetChanged()
        findViewById<SendCommentView>(R.id.sendCommentView).clearComment()
        commentCount++
        setCommentResult()
        // The list now has at least one comment, so the empty footer from a blank first page is
        // removed.
        if (commentsAdapter.allData.isNotEmpty()) {
            commentsAdapter.removeAllFooter()
        }

    }

    private fun setCommentResult() {
        val intent = Intent()
        intent.putExtra("number_type", "comment")
        intent.putExtra("comment", commentCount)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun showError(whoEmptyShow: String) {
        findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).setRefreshing(false)

        when (whoEmptyShow) {
            "comments" -> {
                findViewById<EasyRecyclerView>(R.id.azkar_detail_RecyclerView).showEmpty()
            }
        }
    }


    /**
     * "refresh_comment" counts a new reply on the remembered comment and updates the result.
     * "refresh_like" stores the parsed count and the like flag. Any other type only redraws the
     * row.
     */
    override fun refreshComment(refreshType: String, count: String, isAdded: Boolean) {
        val item = commentsAdapter.getItem(clickedPosition - commentsAdapter.headerCount) // remove header count

        if (refreshType == "refresh_comment") {
            commentCount++
            item.cnt_recommends += 1
            setCommentResult()
        } else if (refreshType == "refresh_like") {
            // Integer.parseInt throws NumberFormatException if count is not a whole number.
            item.cnt_like = Integer.parseInt(count)
            item.like = if (isAdded) 1 else 0
        }
        commentsAdapter.notifyItemChanged(clickedPosition)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(stopRefreshRunnable)
    }

    override fun onBackPressed() {
        if (findViewById<SendCommentView>(R.id.sendCommentView).isQuickCommentsVisible()){
            findViewById<SendCommentView>(R.id.sendCommentView).hideQuickComments()

        }else{
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A touch that starts above the send view hides the quick comments. The event is still
        // dispatched normally either way.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isTouchOutside(findViewById<SendCommentView>(R.id.sendCommentView),ev)){
            findViewById<SendCommentView>(R.id.sendCommentView).hideQuickComments()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only the vertical position is compared against the view's top in the window, so touches
     * beside or below the view count as inside. A null view also counts as inside.
     */
    private fun isTouchOutside(view: View?,event: MotionEvent):Boolean{
        if (view == null) return false
        var location = intArrayOf(0,0)
        view.getLocationInWindow(location)
        return (event.y < location[1])
    }

    companion object
}
