/*
 * Comment input bar with a text field, a send button and a collapsible list of quick replies
 * fetched from the server. The send button only notifies the host's SendClickListener, and the
 * host reads the text with getInputText and resets it with clearComment. Opening the list asks
 * HttpManager for replies in the user's language, and HttpManager answers through onNext or
 * onError. Two flags track whether the list is shown and whether replies have loaded. Choosing a
 * reply appends it to the text field.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.customView

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter.QuickCommentsAdapter
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.quick.QuickCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.QuickCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils

import kotlinx.android.synthetic.main.azkar_view_send_comment.view.*

class SendCommentView : RelativeLayout, HttpOnNextListener, QuickCommentsAdapter.QuickCommentSelectListener {
    override fun onQuickCommentSelected(data: QuickCommentBean) {
        // A space always separates the old text from the reply, so "abc" plus "ok" gives "abc ok"
        // and an empty field gives " ok". The cursor then moves to the end.
        val content = findViewById<EditText>(R.id.comments_edit).text.toString() + " " + data.reply
        findViewById<EditText>(R.id.comments_edit).setText(content)
        findViewById<EditText>(R.id.comments_edit).setSelection(content.length)
    }

    // The host context must be an RxAppCompatActivity. The cast runs lazily, on the first
    // quick-comment request.
    private val httpManager by lazy { return@lazy HttpManager(this, context as RxAppCompatActivity) }
    private val quickCommentsApi by lazy { return@lazy QuickCommentsApi() }
    private val quickCommentAdapter by lazy { QuickCommentsAdapter(context) }
    private var sendListener: SendClickListener? = null
    // Mirrors the list's visibility and changes only in showQuickComments and hideQuickComments.
    private var isQuickCommentsVisiable = false
    // Becomes true once a non-empty reply list has been added. An empty result leaves it false and
    // an error resets it, so the next opening requests again.
    private var isQuickCommentsResponsed = false

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    // Every constructor chains here, so each instance inflates and wires its layout once.
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    private fun setup() {
        initViews()
        bindCommentAdapter()
    }

    private fun initViews() {
        // Inflates into this view itself, so the synthetic view references below resolve only
        // after this call.
        inflate(context, R.layout.azkar_view_send_comment, this)
        comment_send_btn.setOnClickListener {
            sendListener?.onSendClick()
        }
        //quick comments
        quick_comments_RecyclerView.layoutManager = LinearLayoutManager(context)
        quick_comments_RecyclerView.adapter = quickCommentAdapter
        quick_comments_btn.setOnClickListener {
            toggleQuickComments()
        }
        AzkarUtils.setEditTextChangeListener(comments_edit, comment_send_btn)
        // Tapping the text field collapses the quick-comment list.
        comments_edit.setOnClickListener {
            hideQuickComments()
        }
    }

    private fun bindCommentAdapter() {
        quickCommentAdapter.setQuickCommentSelectListener(this)
    }

    fun setSendButtonClickListener(listener: SendClickListener) {
        sendListener = listener
    }

    fun clearComment() {
        hideQuickComments()
        comments_edit.setText("")
    }

    fun getCommentEditText(): EditText {
        return comments_edit
    }

    fun getInputText(): String {
        return comments_edit.text.toString()
    }

    fun hideQuickComments() {
        quick_comments_RecyclerView.visibility = View.GONE
        isQuickCommentsVisiable = false
    }

    private fun showQuickComments() {
        quick_comments_RecyclerView.visibility = View.VISIBLE
        isQuickCommentsVisiable = true
    }

    private fun toggleQuickComments() {
        if (!isQuickCommentsVisible()) {
            showQuickComments()
            // The list is fetched only while no non-empty result has arrived, so reopening after a
            // successful load makes no new request.
            if (!isQuickCommentsResponsed) {
                requestQuickComments()
            }
        } else {
            hideQuickComments()
        }
    }

    private fun requestQuickComments() {
        quickCommentsApi.loadQuickComments(AzkarUtils.getUserLanguage())
        httpManager.doHttpDeal(quickCommentsApi)
    }

    fun isQuickCommentsVisible(): Boolean {
        return isQuickCommentsVisiable
    }

    override fun onNext(resulte: String, method: String) {
        val result = JSONObject.parseArray(resulte, QuickCommentBean::class.java)
        if (result.isEmpty()) {
            quick_comments_RecyclerView.showEmpty()
        } else {
            // Items are added once; the flag keeps a successful load from repeating, and drops
            // the reply to a request sent again while the first was pending.
            if (!isQuickCommentsResponsed) quickCommentAdapter.addAll(result)
            isQuickCommentsResponsed = true
        }
    }

    // Shows the empty state and clears the flag so the next opening retries.
    override fun onError(e: ApiException, method: String) {
        isQuickCommentsResponsed = false
        quick_comments_RecyclerView.showEmpty()
    }

    // The host implements this to handle the send button. No text is passed, so the host calls
    // getInputText itself.
    interface SendClickListener {
        fun onSendClick()
    }

}
