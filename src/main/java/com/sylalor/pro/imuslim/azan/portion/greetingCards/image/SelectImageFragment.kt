/*
 * Shows a two-column grid of either still images or GIFs, picked by a type string read from the
 * fragment arguments, and requests the list through HttpManager when the fragment first becomes
 * visible in a ViewPager. Replies arrive in onNext, which parses a JSON array into Pictures and
 * appends them to the adapter, clearing it first once a pull-to-refresh has set isRefresh.
 * isLoading blocks repeat requests: it is set before each visibility-triggered request and cleared
 * only by onError. Tapping an item either opens a GIF preview dialog or starts SelectTextActivity
 * with that picture, logging an analytics event in both cases.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.image

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.common.base.ViewPagerFragment
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.gif.GifApi
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.api.pictures.PictureApi
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils.Constant
import com.sylalor.pro.imuslim.azan.portion.greetingCards.image.gif.GifPreviewDialog
import com.sylalor.pro.imuslim.azan.portion.greetingCards.text.SelectTextActivity
import kotlinx.android.synthetic.main.greeting_cards_fragment_select_image.*

class SelectImageFragment : ViewPagerFragment(), SwipeRefreshLayout.OnRefreshListener, HttpOnNextListener, SelectImageAdapter.OnItemClickListener {
    private val httpManager by lazy { HttpManager(this, context as RxAppCompatActivity) }
    // The first access reads imageType, so the adapter must not be touched before onCreateView has
    // assigned it, or the lateinit access throws.
    private val adapter by lazy { SelectImageAdapter(context, imageType) }
    private val pictureApi by lazy { PictureApi() }
    private val gifApi by lazy { GifApi() }
    private lateinit var imageType: String
    private var isSeeing = false
    private var isLoading = false
    private var isRefresh = false
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only once and reused, so the grid keeps its earlier state when the
        // pager recreates this fragment's view.
        if (rootView == null) rootView = inflater!!.inflate(com.sylalor.pro.imuslim.azan.portion .R.layout.greeting_cards_fragment_select_image, container, false)
        // Expected values are "Images" and "Gifs". Any other string loads nothing, and item taps
        // do nothing.
        imageType = arguments.getString(ARGUMENTS_KEY)
        return rootView
    }

    /**
     *
     * 做这个方法是避免 与ViewPager结合之后多次请求的问题
     * 开始加载
     *
     * @param isVisibleToUser  是否对用户可见
     */
    override fun onFragmentVisibleChange(isVisibleToUser: Boolean) {
        // Loads only while no request is pending and no successful reply has arrived. After
        // onError clears isLoading, a later visibility change retries the request.
        if (isVisibleToUser && !isLoading) {
            // Set before the request so another visibility change while this one is pending does
            // not start a second request.
            isLoading = true
            loadByImageType()
            isSeeing = true
        }
    }

    private fun loadByImageType() {
        if (imageType == "Images") {
            loadImages()
        } else if (imageType == "Gifs") {
            loadGifs()
        }

    }

    private fun loadGifs() {
        greeting_image_RecyclerView?.setRefreshing(true)
        httpManager.doHttpDeal(gifApi)

    }

    private fun loadImages() {
        greeting_image_RecyclerView?.setRefreshing(true)
        // The list's own refresh spinner shows progress instead of the request's progress display.
        pictureApi.isShowProgress = false
        httpManager.doHttpDeal(pictureApi)
    }

    override fun setupViews() {
        setupRecyclerView()
        bindAdapterListener()
    }

    private fun bindAdapterListener() =
            adapter.setListener(this)

    override fun onItemClick(pictures: Pictures, position: Int) {
        when (imageType) {
            "Gifs" -> onGifClicked(pictures)
            "Images" -> onImageClicked(pictures)
        }
    }

    private fun onGifClicked(pictures: Pictures) {
        GifPreviewDialog(context, pictures).showDialog()
        val msg = context.getString(com.sylalor.pro.imuslim.azan.portion
                .R.string.gc_gif_set)
        logPictureEvent(msg, "gifid", pictures)
    }

    private fun onImageClicked(pictures: Pictures) {
        val msg = context.getString(com.sylalor.pro.imuslim.azan.portion
                .R.string.gc_click_images_im)
        // The event is logged first. Inside apply the activity is then started and receives the
        // whole picture under PICTURE_BEAN_KEY.
        logPictureEvent(msg, "cardid", pictures).apply {
            startActivity(Intent(context, SelectTextActivity::class.java).apply {
                putExtra(Constant.PICTURE_BEAN_KEY, pictures)
            })
        }
    }

    private fun logPictureEvent(msg: String, key: String, pictures: Pictures) {
        Bundle().apply {
            putString(key, pictures.img_name)
            logEvent(msg, this)
        }
    }

    private fun setupRecyclerView() {
        greeting_image_RecyclerView?.addItemDecoration(SpaceItemDecoration())
        // Two items per row.
        greeting_image_RecyclerView?.layoutManager = GridLayoutManager(context, 2)
        greeting_image_RecyclerView?.setRefreshListener(this)
        View.inflate(context, com.sylalor.pro.imuslim.azan.portion
                .R.layout.view_empty, null).run {
            // Tapping the empty view retries directly and does not change isLoading.
            setOnClickListener { greeting_image_RecyclerView?.setRefreshing(true)
                loadByImageType() }
            greeting_image_RecyclerView.setEmptyView(this)
        }

        greeting_image_RecyclerView.adapter = adapter
    }

    class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // Each item gets 20 px on every side, so two neighbouring items sit 40 px apart.
            outRect.set(20, 20, 20, 20)
        }

    }

    override fun onFirstVisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * http返回监听
     *
     * @param resulte 返回数据
     * @param method  调用接口方法
     */
    override fun onNext(resulte: String, method: String) {
        // The method string returned by the callback tells which Api answered. Both branches parse
        // the same Pictures list.
        if (method == pictureApi.method) {
            val pictures = JSONObject.parseArray(resulte, Pictures::class.java)
            // After a pull-to-refresh, the reply replaces the list. Otherwise it is appended to
            // what is already shown.
            if (isRefresh) adapter.clear()
            adapter.addAll(pictures)
            adapter.notifyDataSetChanged()
        } else if (method == gifApi.method) {
            val pictures = JSONObject.parseArray(resulte, Pictures::class.java)
            if (isRefresh) adapter.clear()
            adapter.addAll(pictures)
            adapter.notifyDataSetChanged()
        }
        // Stays true after success, so later visibility changes do not fetch again. Only
        // pull-to-refresh or a tap on the empty view loads more.
        isLoading = true
        greeting_image_RecyclerView?.setRefreshing(false)
    }

    /**
     * http返回错误监听
     *
     * @param e      ApiException
     * @param method 调用接口方法
     */
    override fun onError(e: ApiException, method: String) {
        // Skips the toast once the fragment is no longer attached to an activity.
        if (activity != null) showToast(e.displayMessage)
        // Shows the tappable empty view so the user can retry.
        greeting_image_RecyclerView?.showEmpty()
        // Cleared so the next visibility change tries the request again.
        isLoading = false
    }

    override fun onRefresh() {
        // Makes the next reply clear the adapter before adding items.
        isRefresh = true
        loadByImageType()
    }

    override fun onPause() {
        super.onPause()
        // Stops the spinner when the fragment is paused, since a pending reply may not arrive to
        // stop it.
        greeting_image_RecyclerView?.setRefreshing(false)
    }

    companion object {
        const val ARGUMENTS_KEY = "arguments_key"
    }
}
