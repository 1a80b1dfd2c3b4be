/*
 * Shows one type of azkar as a ViewPager page, with a refreshable, paged list and a banner header
 * of official azkar added above it. The type comes from the fragment arguments. A lazily created
 * AzkarListPresenter is told the type and reports back through the AzkarListCallback methods,
 * which fill, extend or patch the adapter. Row and button clicks store the clicked adapter
 * position in `position`, then open the detail screen or pass an action to the presenter. Later
 * replies (showCount, detail or send results in onActivityResult) read the row back from that
 * stored position. Page visibility and the lifecycle pause and restart the banner, while the flags
 * dataLoaded, pendingRefresh, officialLoaded and wasPaused decide when data is asked for and when
 * the banner is touched.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.RxRetrofitApp
import com.base.library.retrofit_rx.utils.AppUtil
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.AzkarListCallback
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter.AzkarAdapter
import com.sylalor.pro.imuslim.azan.portion.azkar.common.share.AzkarShareDialog
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity
import com.sylalor.pro.imuslim.azan.portion.azkar.sendAzkar.SendAzkarActivity
import com.sylalor.pro.imuslim.azan.portion.common.base.ViewPagerFragment
import kotlinx.android.synthetic.main.azkar_fragment_azkar_child.*
import java.io.Serializable

class AzkarChildFragment : ViewPagerFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    RecyclerArrayAdapter.OnMoreListener,
    AzkarAdapter.AzkarAdapterListener,
    AzkarListCallback,
    AzkarShareDialog.ShareListener,
    Serializable {
    /**
     * Passes only the vertical delta dy of each scroll to the optional ScrollOffsetListener; dx is
     * dropped, and a null listener makes this a no-op.
     */
    class ScrollListener : RecyclerView.OnScrollListener {
        private val listener: ScrollOffsetListener?
        constructor(listener: ScrollOffsetListener?) : super() {
            this.listener = listener
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listener?.onScrollOffset(dy)
        }
    }

    /**
     * Both request codes let onActivityResult tell a detail screen result from a send-azkar
     * result.
     */
    private val detailRequestCode = 2
    /**
     * Adapter position of the last clicked row, headers included, so the data index is this minus
     * headerCount; it stays -1 until the first click.
     */
    private var position: Int = -1

    private var scrollListener: ScrollOffsetListener? = null

    private val sendRequestCode = 1

    /**
     * Lazy, so the header is built with the fragment's context only when official azkar first
     * arrive or the banner is paused or resumed.
     */
    private val bannerHeaderLazy = lazy { AzkarBannerHeader(context) }
    /**
     * Becomes true after the first banner data arrives; it keeps the header from being added twice
     * and blocks banner pause/resume before then.
     */
    private var officialLoaded = false
    /**
     * Set by pauseLoading, so resumeLoading restarts the banner only after it was actually paused.
     */
    private var wasPaused = false
    /**
     * Delegates to bannerHeaderLazy so that the header is created only once and can be added
     * to the adapter a single time.
     */
    private val bannerHeader: AzkarBannerHeader by bannerHeaderLazy

    private val azkarControllerLazy = lazy { AzkarListPresenter(this, appCompatActivity) }
    private val azkarDataAdapterLazy = lazy { AzkarAdapter(appCompatActivity, "all_azkar", this) }
    private val handlerLazy = lazy { Handler() }
    /**
     * Becomes true after the first showAzkars; while false, becoming visible again passes the data
     * type to the presenter.
     */
    private var dataLoaded = false
    private lateinit var dataType: String
    /**
     * Set when the page is first selected before any data loaded; setUserVisibleHint checks it
     * before asking again.
     */
    private var pendingRefresh = false
    private val hideRefreshTask = Runnable {
        azkar_RecyclerView?.setRefreshing(false)
    }

    /**
     * Both lateinit fields are set by the share button before the dialog opens, and the dialog's
     * onShareClicked() reads them.
     */
    private lateinit var selectedAzkar: AzkarBean
    private lateinit var selectedBtnType: String

    fun setScrollListener(scrollListener: ScrollOffsetListener) {
        this.scrollListener = scrollListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the values "new" and "top" change the analytics bundles below; any other type logs
        // an empty bundle.
        dataType = arguments.getString("arguments_key")
        // The inflated view is kept and reused, so a recreated view shows the same layout instance
        // instead of a new inflation.
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.azkar_fragment_azkar_child, container, false))
        }
        return getContentView()
    }

    /**
     * On the first visible selection, hands the presenter its data type and shows the spinner;
     * every selection change then resumes or pauses the banner.
     */
    override fun onPageSelected(fragmentIsVisible: Boolean) {
        if (fragmentIsVisible && !dataLoaded) {
            azkarControllerLazy.value.setDataType(dataType)
            azkar_RecyclerView?.setRefreshing(true)
            pendingRefresh = true
        }
        if (fragmentIsVisible) {
            resumeLoading()
        } else {
            pauseLoading()
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && !dataLoaded) {
            azkarControllerLazy.value.setDataType(dataType)
        }
    }

    override fun setupViews() {
        setupRecyclerView()
        addScrollListener()
        bindAdapterListener()
    }

    private fun addScrollListener() {
        azkar_RecyclerView.addOnScrollListener(ScrollListener(scrollListener))
    }

    private fun setupRecyclerView() {
        azkar_RecyclerView.setLayoutManager(LinearLayoutManager(context))
        // Tapping the empty view, also shown by showListError, retries with a full refresh and
        // shows the spinner.
        val view = View.inflate(context, R.layout.view_empty, null)
        azkar_RecyclerView.setEmptyView(view)
        view.setOnClickListener {
            onRefresh()
            azkar_RecyclerView.setRefreshing(true)
        }
        azkar_RecyclerView.setAdapter(azkarDataAdapterLazy.value)
        azkar_RecyclerView.setRefreshListener(this)
        // Stop the refresh indicator if loading has not finished after five seconds
        handlerLazy.value.postDelayed(hideRefreshTask, 5 * 1000L)
    }

    private fun bindAdapterListener() {
        azkarDataAdapterLazy.value.setAzkarAdapterListener(this)
    }

    override fun onItemClick(azkarBean: AzkarBean, position: Int) {
        this.position = position
        openAzkarDetail(azkarBean)
    }

    override fun showOfficialAzkars(officalAzkars: List<AzkarBean>, isRefresh: Boolean) {

        // New banner data is set on every call, but the header is added to the adapter only on the
        // first.
        bannerHeader.setOfficialAzkars(officalAzkars)
        if (!officialLoaded) {
            azkarDataAdapterLazy.value.addHeader(bannerHeader)
        }
        azkar_RecyclerView.setRefreshing(false)

        officialLoaded = true
    }

    override fun showAzkars(azkarList: List<AzkarBean>, isRefresh: Boolean) {
        azkar_RecyclerView?.setRefreshing(false)
        // A refresh replaces the list and turns on the load-more footer only if the first page has
        // at least 5 items; for example, 4 items leave no footer. An empty later page switches to
        // the no-more footer.
        if (isRefresh) {
            azkarDataAdapterLazy.value.removeAll()
            if (azkarList.size >= 5) {
                showLoadMore()
            }
        } else {
            if (azkarList.isEmpty()) {
                showNoMore()
            }
        }
        azkarDataAdapterLazy.value.addAll(azkarList)
        azkarDataAdapterLazy.value.notifyDataSetChanged()
        dataLoaded = true
    }

    private fun showLoadMore() {
        azkarDataAdapterLazy.value.setMore(R.layout.view_load_more, this)
    }

    /**
     * When offline, the presenter is not called; the no-more footer appears after one second
     * instead.
     */
    override fun onMoreShow() {
        if (AppUtil.isNetworkAvailable(RxRetrofitApp.getApplication())) {
            azkarControllerLazy.value.loadMore()
        } else {
            handlerLazy.value.postDelayed({ showNoMore() }, 1000)
        }
    }

    private fun showNoMore() {
        // Loading is stopped before the no-more footer is set.
        azkarDataAdapterLazy.value.stopMore()
        azkarDataAdapterLazy.value.setNoMore(R.layout.view_no_more)
    }

    override fun onMoreClick() {

    }

    override fun showListError() {
        azkar_RecyclerView?.setRefreshing(false)
        azkar_RecyclerView?.showEmpty()
    }

    /**
     * The callback for a button press at adapter position `position`. Header rows give a
     * negative index and are ignored.
     */
    override fun onButtonClick(position: Int, btnType: String) {
        this.position = position
        // With one banner header, adapter position 3 gives data index 2; a tap on the header at
        // position 0 gives -1 and returns.
        val index = this.position - azkarDataAdapterLazy.value.headerCount
        if (index < 0) return
        val azkarBean = azkarDataAdapterLazy.value.getItem(index)
        // "lick_btn" is the key the adapter sends for the like button, and it must match here and
        // in showCount.
        when (btnType) {
            "lick_btn" -> {
                onLikeClicked(azkarBean, btnType)
            }
            "comment_btn" -> {
                onCommentClicked(azkarBean)
            }
            "share_btn" -> {
                onShareClicked(azkarBean, btnType)
            }
        }
    }

    /**
     * The presenter gets the action first; analytics are logged only if the like flag is not 1
     * when checked.
     */
    private fun onLikeClicked(azkarBean: AzkarBean, btnType: String) {
        azkarControllerLazy.value.handleAzkarAction(azkarBean, btnType)
        if (azkarBean.like == 1) return
        val bundle = Bundle()
        if (dataType == "new") {
            bundle.putString("new_duasid", azkarBean.id)
            bundle.putString("new_duasforthis", "1")
        } else if (dataType == "top") {
            bundle.putString("top_duasid", azkarBean.id)
            bundle.putString("top_duasforthis", "1")
        }
        logEvent(getString(R.string.a_click_duasforthis), bundle)
    }

    private fun onShareClicked(azkarBean: AzkarBean, btnType: String) {
        selectedAzkar = azkarBean
        selectedBtnType = btnType
        // No action reaches the presenter here; it is sent only when the dialog calls back
        // onShareClicked().
        AzkarShareDialog.create(context)
            .setAzkarBean(azkarBean)
            .setOtherVisibility(2)
            .setListener(this)
            .show()
        val bundle = Bundle()
        if (dataType == "new") {
            bundle.putString("new_shareduasid", azkarBean.id)
            bundle.putString("new_shareduas", "1")
        }
        if (dataType == "top") {
            bundle.putString("top_shareduasid", azkarBean.id)
            bundle.putString("top_shareduas", "1")
        }
        logEvent(getString(R.string.a_click_shareduas), bundle)
    }

    override fun onShareClicked() {
        // Uses the item and button type stored by the last share button press.
        azkarControllerLazy.value.handleAzkarAction(selectedAzkar, selectedBtnType)
    }

    private fun onCommentClicked(azkarBean: AzkarBean) {
        // A comment tap opens the same detail screen as a row click, and then logs analytics.
        openAzkarDetail(azkarBean)
        val bundle = Bundle()
        if (dataType == "new") {
            bundle.putString("new_commentid", azkarBean.id)
            bundle.putString("new_comment", "1")
        }
        if (dataType == "top") {
            bundle.putString("top_commentid", azkarBean.id)
            bundle.putString("top_comment", "1")
        }
        logEvent(getString(R.string.a_click_comment), bundle)
    }

    private fun openAzkarDetail(azkarBean: AzkarBean) {
        val intent = Intent(context, AzkarDetailActivity::class.java)
        intent.putExtra("azkar_id_key", azkarBean.id)
        intent.putExtra("azkar_type", "user_azkar")
        // The request code sends the result to onDetailResult, which patches the row at
        // `position`.
        startActivityForResult(intent, detailRequestCode)
    }

    /**
     * The reply of a like or share: a like flips the like flag, and count is the server's new
     * count. It relies on `position` still holding the last clicked row.
     */
    override fun showCount(count: Int, btnType: String) {
        // getItem takes the data index without headers, while notifyItemChanged below takes the
        // adapter position with headers.
        val azkarBean = azkarDataAdapterLazy.value.getItem(position - azkarDataAdapterLazy.value.headerCount)
        when (btnType) {
            "lick_btn" -> {
                // A like reply always flips the flag, whatever the count.
                azkarBean.like = if (azkarBean.like == 1) 0 else 1
                azkarBean.cnt_like = count
            }
            "share_btn" -> {
                azkarBean.cnt_shared = count
            }
        }
        azkarDataAdapterLazy.value.notifyItemChanged(position)
    }

    override fun onRefresh() {
        // 下拉刷新
        azkarControllerLazy.value.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == detailRequestCode) {
            onDetailResult(data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == sendRequestCode) {
            onSendAzkarResult(data)
        }
    }

    private fun onSendAzkarResult(data: Intent?) {
        // A missing extra falls back to a full refresh instead of inserting anything.
        val azkarBean: AzkarBean? = data!!.getSerializableExtra("send_azkar") as AzkarBean? ?: return onRefresh()
        // 新增的 Azkar 插入到最前面
        azkarDataAdapterLazy.value.allData.add(0, azkarBean!!)
        azkarDataAdapterLazy.value.notifyDataSetChanged()
    }

    private fun onDetailResult(data: Intent?) {
        // With no result data, the whole list is refreshed instead of patching one row.
        data ?: return onRefresh()
        // The string in "number_type" is both the category and the key of the integer extra, which
        // defaults to 0 if absent.
        val numberType = data.getStringExtra("number_type")
        val azkarBean = azkarDataAdapterLazy.value.getItem(position - azkarDataAdapterLazy.value.headerCount)
        val number = data.getIntExtra(numberType, 0)
        when (numberType) {
            "like" -> {
                // A higher count means liked and a lower one unliked; for example, 4 becoming 5
                // means liked, and 5 becoming 4 means unliked. An unchanged count leaves the flag.
                if (azkarBean.cnt_like != number) azkarBean.like = if (azkarBean.cnt_like < number) 1 else 0
                azkarBean.cnt_like = number
            }
            "comment" -> {
                // Comments are added as a delta, not replaced; for example, a count of 3 with
                // number 2 becomes 5.
                azkarBean.cnt_comment += number
            }
            "share" -> {
                azkarBean.cnt_shared = number
            }
        }
        azkarDataAdapterLazy.value.notifyItemChanged(position)
    }

    override fun onResume() {
        super.onResume()
        resumeLoading()
    }

    private fun resumeLoading() {
        // Restarts the banner only when official data was loaded and the banner was paused
        // earlier.
        if (officialLoaded && wasPaused) {
            bannerHeader.startBanner()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseLoading()
        // Leaving the screen also hides any spinner still showing.
        azkar_RecyclerView?.setRefreshing(false)
    }

    private fun pauseLoading() {
        if (officialLoaded) {
            bannerHeader.pauseBanner()
            wasPaused = true
        }
    }

    fun sendAzkar() {
        // If the user is not logged in, nothing happens; otherwise the result comes back under
        // sendRequestCode and goes to onSendAzkarResult.
        if (!AzkarUtils.isLogin(context)) return
        startActivityForResult(Intent(context, SendAzkarActivity::class.java), sendRequestCode)
        logSimpleEvent(context.getString(R.string.post))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the delayed spinner hide posted in setupRecyclerView so it cannot run after the
        // fragment is destroyed.
        handlerLazy.value.removeCallbacks(hideRefreshTask)
    }

    override fun onLazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a page already selected before its data loaded asks the presenter again and shows
        // the spinner; every other visibility change hides the spinner.
        if (pendingRefresh && !dataLoaded && isVisibleToUser) {
            azkarControllerLazy.value.setDataType(dataType)
            azkar_RecyclerView.setRefreshing(true)
        } else {
            azkar_RecyclerView?.setRefreshing(false)
        }
    }

    companion object
}
