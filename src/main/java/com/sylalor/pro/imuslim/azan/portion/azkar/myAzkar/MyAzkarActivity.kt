/*
 * Shows the user's own azkar in a paged, pull-to-refresh list and routes each row's buttons to the
 * presenter, the detail screen, or the share and delete dialogs. Every load goes through
 * loadMyAzkar with the current offset and refresh flag, and the results come back through
 * showAzkars, which either replaces the list or appends to it. Row actions record
 * selectedPosition, and the later callbacks showCount and onActivityResult use it to find and
 * redraw the same row. Share and delete keep the chosen item in selectedAzkar because their dialog
 * callbacks receive no item.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.myAzkar

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.RxRetrofitApp
import com.base.library.retrofit_rx.utils.AppUtil
import com.base.muslim.dialog.DownloadDialog
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.commonAdapter.AzkarAdapter
import com.sylalor.pro.imuslim.azan.portion.azkar.common.listener.AzkarListCallback
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.share.AzkarShareDialog
import com.sylalor.pro.imuslim.azan.portion.azkar.common.share.AzkarShareDialog.ShareListener
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity
import com.sylalor.pro.imuslim.azan.portion.azkar.list.AzkarListPresenter
import kotlinx.android.synthetic.main.azkar_activity_my_azkar_layout.*

class MyAzkarActivity : InitActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    RecyclerArrayAdapter.OnMoreListener, DownloadDialog.DownloadDialogListener
    , AzkarAdapter.AzkarAdapterListener, AzkarListCallback
    , ShareListener {

    // Offset sent to loadMyAzkar: reset to 0 on refresh and raised by 20 for each load-more page.
    private var pageOffset: Int = 0
    // Set before the share dialog or the delete confirmation is shown and read by onShareClicked
    // and onClick; being lateinit, reading it before either was set throws.
    private lateinit var selectedAzkar: AzkarBean
    // Set together with selectedAzkar, on the share path only.
    private lateinit var selectedBtnType: String
    // Request code for the detail screen; onActivityResult ignores results that carry any other
    // code.
    private val requestCode = 2
    private val azkarPresenterLazy = lazy { AzkarListPresenter(this, this) }
    private val adapterLazy = lazy { AzkarAdapter(this, "my_azkar", this) }
    private val handlerLazy = lazy { android.os.Handler() }
    // True makes showAzkars replace the list; false makes it append a page.
    private var shouldRefresh: Boolean = true
    // Adapter position of the row last acted on, headers included; it is -1 until a row is chosen,
    // and the count updaters do nothing while it is negative.
    private var selectedPosition: Int = -1


    override fun prepare() {
        setContentView(R.layout.azkar_activity_my_azkar_layout)
        super.prepare()
    }

    override fun initView() {
        // Serves as the single load trigger: onRefresh and onMoreShow set pageOffset and
        // shouldRefresh first and then call this again.
        azkarPresenter.loadMyAzkar(shouldRefresh, pageOffset)
    }


    override fun initData() {
        setupToolbar()
        setupRecyclerView()
        registerAdapterListener()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.my_azkar_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
    }

    private fun setupRecyclerView() {
        // The spinner starts at once and is forced off by the runnable posted below after 1000 ms,
        // even if the first load is still running.
        azkar_list_recyclerview.setRefreshing(true)
        azkar_list_recyclerview.setLayoutManager(LinearLayoutManager(this))
        val emptyView = View.inflate(this, R.layout.view_empty, null)
        azkar_list_recyclerview.setEmptyView(emptyView)
        // Tapping the empty view reloads from offset 0 and shows the spinner again.
        emptyView.setOnClickListener({
            onRefresh()
            azkar_list_recyclerview.setRefreshing(true)
        })
        azkar_list_recyclerview.setAdapter(adapter)
        azkar_list_recyclerview.setRefreshListener(this)
        handler.postDelayed({
            azkar_list_recyclerview.setRefreshing(false);
        }, 1000)
    }

    private fun registerAdapterListener() {
        adapter.setAdapterListener(this)
    }

    override fun onItemClick(bean: AzkarBean, position: Int) {
        selectedPosition = position
        openAzkarDetail(bean)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        pageOffset = 0;
        shouldRefresh = true;
        initView();
    }

    override fun onButtonClick(position: Int, btnType: String) {
        selectedPosition = position
        if (selectedPosition < 0) {
            return
        }
        // Adapter positions count header rows, so headerCount is subtracted to get the data index;
        // with one header, row position 3 maps to item 2.
        val azkar = adapter.getItem(selectedPosition - adapter.headerCount)
        // Unknown button types do nothing; "lick_btn" is the same string that showCount matches
        // for likes.
        when (btnType) {
            "comment_btn" -> {
                openAzkarDetail(azkar)
            }
            "lick_btn" -> {
                azkarPresenter.handleAzkarAction(azkar, btnType)
            }
            "more_btn" -> {
                showDeleteDialog(azkar)
            }
            "share_btn" -> {
                shareAzkar(azkar, btnType)
            }

        }
    }


    private fun shareAzkar(azkar: AzkarBean, btnType: String) {
        selectedAzkar = azkar
        selectedBtnType = btnType
        AzkarShareDialog.create(this)
            .setAzkarBean(azkar)
            .setOtherVisibility(2)
            .setListener(this)
            .show()
    }

    override fun onMoreClick() {
    }

    override fun onShareClicked() {
        azkarPresenter.handleAzkarAction(selectedAzkar, selectedBtnType);
    }

    // Dismisses the bottom sheet it was built with; used for the cancel button of the delete
    // sheet.
    class DismissClickListener : View.OnClickListener {
        var dialog: BottomSheetDialog

        constructor(dialog: BottomSheetDialog) {
            this.dialog = dialog
        }

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    // Deleting takes two steps: this sheet offers delete or cancel, and choosing delete opens a
    // confirmation whose onClick callback finally calls deleteAzkar.
    private fun showDeleteDialog(bean: AzkarBean) {
        val dialog = BottomSheetDialog(this)
        val view = View.inflate(this, R.layout.azkar_delete_azkar_dialog, null)
        dialog.setContentView(view)
        val deleteView = view.findViewById<TextView>(R.id.azkar_delete)
        val cancelView = view.findViewById<TextView>(R.id.azkar_cancel)
        cancelView.setOnClickListener(DismissClickListener(dialog))
        deleteView.setOnClickListener {
            showDeleteConfirmDialog(bean)
            dialog.dismiss()
        }
        dialog.show()
    }


    private fun showDeleteConfirmDialog(azkar: AzkarBean) {
        selectedAzkar = azkar
        DownloadDialog(this, this).show(getString(R.string.azkar_confirm), arrayOf(getString(R.string.azkar_delete_hint)))
    }

    // Confirm callback of the DownloadDialog: the view and type are ignored, and the item stored
    // in selectedAzkar is deleted.
    override fun onClick(v: View, type: Any) {
        azkarPresenter.deleteAzkar(selectedAzkar)
    }


    public fun removeAzkar(azkar: AzkarBean) {
        adapter.remove(azkar)
    }

    private fun openAzkarDetail(bean: AzkarBean) {
        val intent = Intent(this, AzkarDetailActivity::class.java)
        intent.putExtra("azkar_id_key", bean.id)
        // The detail screen is opened for a result, so changes made there come back through
        // onActivityResult under requestCode.
        intent.putExtra("azkar_type", "user_azkar")
        startActivityForResult(intent, requestCode)
    }

    override fun showOfficialAzkars(azkars: List<AzkarBean>, b: Boolean) {
    }

    // Example: a refresh result with 5 or more items clears the list and enables load-more, while
    // one with 3 items clears it without load-more; an empty appended page switches the footer to
    // no-more.
    override fun showAzkars(azkars: List<AzkarBean>, shouldRefresh: Boolean) {
        azkar_list_recyclerview?.setRefreshing(false)
        if (shouldRefresh) {
            adapter.removeAll();
            if (azkars.size >= 5) {
                enableLoadMore();
            }
        } else {
            if (azkars.isEmpty()) {
                showNoMore();
            }
        }
        adapter.addAll(azkars);
        adapter.notifyDataSetChanged();
    }


    private fun enableLoadMore() {
        adapter.setMore(R.layout.view_load_more, this)
    }

    override fun onMoreShow() {
        // With a network, the offset moves 20 ahead and the next page is appended; without one, no
        // request is made and the no-more footer appears after 1 s.
        if (AppUtil.isNetworkAvailable(RxRetrofitApp.getApplication())) {
            pageOffset += 20
            shouldRefresh = false
            initView()
        } else {
            handler.postDelayed({
                showNoMore()
            }, 1000)
        }
    }

    private fun showNoMore() {
        // Load-more is stopped before the no-more footer is set.
        adapter.stopMore()
        adapter.setNoMore(R.layout.view_no_more);
    }

    override fun showListError() {
        // On error the spinner stops and the empty view appears; tapping it retries through
        // onRefresh.
        azkar_list_recyclerview.setRefreshing(false)
        azkar_list_recyclerview.showEmpty()
    }

    // Updates the like or share counter of the selected item after the server answered
    override fun showCount(count: Int, operation: String) {
        if (selectedPosition < 0) {
            return
        }
        // The success path for like and share actions: count is the new server count, and the
        // like flag flips locally.
        val azkarBean = adapter.getItem(selectedPosition - adapter.headerCount);
        when (operation) {
            "lick_btn" -> {
                // Example: with like 1 and a server count of 7, the row becomes like 0 and
                // cnt_like 7.
                azkarBean.like = if (azkarBean.like == 1) 0 else 1
                azkarBean.cnt_like = count
            }
            "share_btn" -> {
                azkarBean.cnt_shared = count
            }
        }
        // notifyItemChanged takes the raw adapter position, headers included, unlike getItem
        // above.
        adapter.notifyItemChanged(selectedPosition);
    }


    override fun onPause() {
        super.onPause()
        // Stops the spinner when the screen is left in the middle of a load.
        azkar_list_recyclerview.setRefreshing(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // An OK result without data reloads the whole list from offset 0.
            if (data == null) {
                this.onRefresh();
                return;
            }
            applyResultIntent(data)
        }
    }


    // Applies the counter changes returned by the detail screen to the selected item
    private fun applyResultIntent(intent: Intent) {
        // number_type names both the kind of change and the extra that holds its count; "comment"
        // with comment=2 adds 2 to cnt_comment, while like and share overwrite their counts, and a
        // missing extra reads as 0.
        val postType = intent.getStringExtra("number_type")
        if (selectedPosition < 0) {
            return
        }
        val azkarBean = adapter.getItem(selectedPosition - adapter.headerCount);
        val count = intent.getIntExtra(postType, 0)
        when (postType) {
            "comment" -> {
                azkarBean.cnt_comment += count
            }
            "like" -> {
                // The like flag is inferred from the count: a higher count means liked, a lower
                // one unliked, and an unchanged count (liked and unliked again) leaves it as it was.
                if (azkarBean.cnt_like != count) azkarBean.like = if (azkarBean.cnt_like < count) 1 else 0;
                azkarBean.cnt_like = count
            }
            "share" -> {
                azkarBean.cnt_shared = count
            }
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    // Created on first access through the lazy holder declared above, with this activity passed in
    // both constructor arguments.
    private val azkarPresenter: AzkarListPresenter by azkarPresenterLazy


    // Created on first access; setupRecyclerView and onMoreShow post delayed work to it.
    private val handler: android.os.Handler by handlerLazy


    // Created on first access with the "my_azkar" tag and this activity as its listener.
    private val adapter: AzkarAdapter by adapterLazy


}
