/*
 * Shows one kind of notice list, chosen by the arguments_key string, in a pull-to-refresh
 * EasyRecyclerView. The list is fed by a NoticePresenter that receives this fragment as its
 * NoticeView. The first load starts when the page becomes visible or unhidden, and results come
 * back through showNotices or showError, which also stop the refresh spinner. Tapping an item
 * opens an azkar detail or a notice detail, depending on the list and event type, and flips a
 * status of 2 to 1.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.list

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity
import com.sylalor.pro.imuslim.azan.portion.common.base.ViewPagerFragment
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice
import com.sylalor.pro.imuslim.azan.portion.notifications.detail.NoticeDetailActicity
import com.sylalor.pro.imuslim.azan.portion.notifications.list.list.mpresenter.NoticePresenter
import com.sylalor.pro.imuslim.azan.portion.notifications.list.list.view.NoticeAdapter
import com.sylalor.pro.imuslim.azan.portion.notifications.list.list.view.NoticeView

class NoticeFragment : ViewPagerFragment (),
    SwipeRefreshLayout.OnRefreshListener,
    NoticeView,
    NoticeAdapter.OnItemClickListener {


    private lateinit var noticeType: String


    /**
     * Becomes true only after showNotices, so a failed load is retried the next time the page is
     * shown or unhidden.
     */
    private var noticesLoaded = false

    /**
     * Both lazy members read noticeType, so they must not be touched before onCreateView has set
     * it.
     */
    private val noticeController by lazy {
        NoticePresenter(appCompatActivity, this, noticeType)
    }

    private val noticeAdapter by lazy {
        NoticeAdapter(
            context, noticeType
        )
    }

    private val commentType = "comment"
    private val publicBlessCommentType = "public_bless_comment"
    private val systemNotifyType = "system_notify"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before any lazy member is built. The inflated root view is kept and reused when the
        // view is created again.
        noticeType = arguments.getString("arguments_key")
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.notifications_fragment_notice, container, false)
        }
        return rootView
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !noticesLoaded) {
            noticeController.loadNotices()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !noticesLoaded) {
            noticeController.loadNotices()
        }
    }

    override fun initData() {
        initRecyclerView()
        setupAdapterListener()
    }

    override fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView(){
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setLayoutManager(LinearLayoutManager(context))

        val emptyView = View.inflate(context, R.layout.view_empty, null)

        // Tapping the empty view retries the load and shows the spinner again.
        emptyView.setOnClickListener {
            onRefresh()
            view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
                ?.setRefreshing(true)
        }

        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setEmptyView(emptyView)
        // The spinner starts on at once; showNotices, showError and onPause turn it off.
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setRefreshing(true)

        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setRefreshListener(this@NoticeFragment)
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setAdapter(noticeAdapter)

    }

    private fun setupAdapterListener() {
        noticeAdapter.setOnItemClickListener(this)
    }

    override fun onItemClick(data: Notice, i: Int) {
        // Only the News and Notice lists navigate. Any other type just gets the status update
        // below.
        when (noticeType) {
            "News" -> handleNoticeEvent(data)
            "Notice" -> openNoticeDetail(data)
        }

        // A local change so the redrawn row at position i reflects it. On the detail path,
        // openNoticeDetail has already done this and saved it.
        if (data.status==2)data.status=1
        noticeAdapter.notifyItemChanged(i)

    }

    private fun handleNoticeEvent(notice: Notice) {
        when (notice.event_type) {
            commentType, publicBlessCommentType -> { // Open azkar details and mark as read this notice
                val intent = Intent(context, AzkarDetailActivity::class.java)
                // The id travels as a string, and the azkar_type extra tells the detail screen
                // whether the azkar is user_azkar or offical_azkar.
                intent.putExtra("azkar_id_key", notice.event_id.toString())
                if (notice.event_type == commentType){
                    intent.putExtra("azkar_type", "user_azkar")
                }
                else if (notice.event_type == publicBlessCommentType){
                    intent.putExtra("azkar_type", "offical_azkar")
                }
                context.startActivity(intent)
                // The notice is marked read through the presenter and dropped from the list,
                // unlike the system-notice path, which keeps it.
                noticeController.markRead(notice)
                noticeAdapter.remove(notice)
            }
            systemNotifyType -> { // Open notice detail activity
                openNoticeDetail(notice)
            }
            else -> {
            }
        }
    }

    private fun openNoticeDetail(notice: Notice) {
        val intent = Intent(context, NoticeDetailActicity::class.java)
        intent.putExtra("notice_key", notice)
        context.startActivity(intent)
        // Saves only on the change from 2 to 1, so reopening an already updated notice writes
        // nothing.
        if (notice.status == 2) {
            notice.status = 1
            noticeController.saveReadState(notice)
        }
    }

    override fun showNotices(datas: List<Notice>, clearAll: Boolean) {
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setRefreshing(false)
        // clearAll replaces the current items; otherwise the new ones are appended after them.
        if (clearAll) {
            noticeAdapter.removeAll()
        }
        noticeAdapter.addAll(datas)
        noticeAdapter.notifyDataSetChanged()
        noticesLoaded = true
    }

    override fun showError() {
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setRefreshing(false)
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.showEmpty()
    }

    override fun onRefresh() {
        noticeController.refresh()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<EasyRecyclerView>(R.id.notice_EasyRecyclerView)
            ?.setRefreshing(false)
    }

    companion object
}
