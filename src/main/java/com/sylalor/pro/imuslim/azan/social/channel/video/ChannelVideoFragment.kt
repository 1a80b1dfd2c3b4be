/*
 * Shows a paged list of channel videos of the kind given by the "type" argument ("recommend" or
 * "popular") and opens a detail screen when one is tapped. Pull to refresh and taps on the empty
 * view call reload, which starts at offset zero. Showing the load-more footer calls loadMore,
 * which uses the adapter's item count as the next offset. Both paths configure one shared
 * VideoListApi, httpManager sends it, and onNext reads the offset back from the request's query
 * string to decide whether to clear the list before appending. updateWatchCount lets outside code
 * patch one item's watch count later.
 */
package com.sylalor.pro.imuslim.azan.social.channel.video

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.fragment.BaseLazyFragment
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.channel.common.api.VideoListApi
import com.sylalor.pro.imuslim.azan.social.channel.common.bean.ChannelVideo
import com.sylalor.pro.imuslim.azan.social.channel.common.consts.ChannelConstants
import com.sylalor.pro.imuslim.azan.social.channel.detail.ChannelVideoDetailActivity
import kotlinx.android.synthetic.main.social_fragment_channel_video.*

class ChannelVideoFragment : BaseLazyFragment(), HttpOnNextListener {

    private val httpManager: HttpManager by lazy {
        HttpManager(this, appCompatActivity)
    }
    private val videosApi: VideoListApi by lazy {
        VideoListApi()
    }

    private lateinit var type: String
    private lateinit var adapter: ChannelVideoAdapter
    // Holds the last requested start position; showVideos does not read it and uses the offset
    // echoed in the request's query instead.
    private var offset = 0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.social_fragment_channel_video, container, false)
    }

    override fun initView() {
        // Reading type before this assignment throws, and a value other than "recommend" or
        // "popular" makes reload and loadMore send no request.
        type = arguments.getString("type")
    }

    override fun initData() {
        reload()
    }

    override fun buildView() {
        rv_videos.layoutManager = LinearLayoutManager(context)
        rv_videos.addItemDecoration(SpaceDecoration(AbViewUtil.dip2px(context, 12f).toInt()))
        adapter = ChannelVideoAdapter(activity)
        rv_videos.setAdapter(adapter)
        adapter.setMore(R.layout.view_load_more, object : RecyclerArrayAdapter.OnMoreListener {
            override fun onMoreShow() {
                loadMore()
            }

            override fun onMoreClick() {
            }
        })
        adapter.setOnItemClickListener { position ->
            val video = adapter.getItem(position)
            // Records the play click before the detail screen opens.
            recordPlayClick(video.id)
            openVideoDetail(video.id,video.videoUrl)
        }
        rv_videos.setRefreshListener {
            reload()
        }
        rv_videos.emptyView.setOnClickListener {
            reload()
        }
    }

    private fun recordPlayClick(videoId: Int) {
        val params = Bundle()
        params.putString(resources.getString(R.string.cha_video_id), videoId.toString())
        val user = ShareSparse.getValueBy(ShareSparse.USER) as User
        params.putString(resources.getString(R.string.cha_user_id), user.ui_id)
        reportResource(R.string.a_click_playvideo, params)
    }

    private fun openVideoDetail(videoId:Int,url: String) {
        val intent = Intent(activity, ChannelVideoDetailActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("videoId",videoId)
        // Because the activity is started from the parent fragment, its result goes to the parent
        // with VIDEO_DETAIL_REQUEST_CODE.
        parentFragment.startActivityForResult(intent, ChannelConstants.VIDEO_DETAIL_REQUEST_CODE)
    }

    private fun reload() {
        rv_videos.setRefreshing(true)
        offset = 0
        when (type) {
            "recommend" -> fetchRecommend(0)
            "popular" -> fetchPopular(0)
        }
    }

    private fun loadMore() {
        // With 20 items shown, the next request asks for videos starting at offset 20.
        offset = adapter.count
        when (type) {
            "recommend" -> fetchRecommend(offset)
            "popular" -> fetchPopular(offset)
        }
    }

    private fun fetchRecommend(offset: Int) {
        // The call only sets up the shared api object, and doHttpDeal then sends it.
        videosApi.getRecommendVideos(offset)
        httpManager.doHttpDeal(videosApi)
    }

    private fun fetchPopular(offset: Int) {
        videosApi.getPopularVideos(offset)
        httpManager.doHttpDeal(videosApi)
    }

    override fun onNext(resulte: String, method: String) {
        // A null parse result becomes an empty list, so loading still finishes and the empty check
        // still runs.
        val list = JSON.parseArray(resulte, ChannelVideo::class.java) ?: emptyList()
        // The request's query must contain "offset", or the !! throws.
        showVideos(list, parseQuery(method)["offset"]!!.toInt())
    }

    override fun onError(e: ApiException, method: String) {
        finishLoading()
        checkEmpty()
    }

    // Splits the query part after "?" into key/value pairs
    private fun parseQuery(detail: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // If there is no "?", indexOf gives -1, so start is 0 and the whole string is parsed;
        // "list?offset=20&limit=10" yields offset to 20 and limit to 10, and a repeated key keeps
        // its last value.
        val start = detail.indexOf("?") + 1
        val end = detail.length
        val sub = detail.substring(start, end)
        val arr = sub.split("&")
        for (s in arr) {
            val index = s.indexOf("=")
            val key = s.substring(0, index)
            val value = s.substring(index + 1, s.length)
            map[key] = value
        }
        return map
    }

    private fun showVideos(videos: List<ChannelVideo>, offset: Int) {
        markLoaded()
        finishLoading()
        // An offset of zero means a reload, so the old items are dropped before the new ones are
        // added.
        if (offset == 0) {
            adapter.clear()
        }
        adapter.addAll(videos)
        adapter.notifyItemRangeInserted(offset, videos.size)
        checkEmpty()
    }

    private fun checkEmpty() {
        // Only shows the empty view; it never hides it when data exists.
        if (adapter.allData.isEmpty()) {
            rv_videos.showEmpty()
        }
    }

    private fun finishLoading() {
        adapter.stopMore()
        rv_videos.setRefreshing(false)
    }


    override fun onPause() {
        super.onPause()
        // Clears any refresh indicator still on when the fragment leaves the foreground.
        rv_videos.setRefreshing(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only the first item with a matching id is updated and redrawn, and an unknown id changes
    // nothing.
    fun updateWatchCount(videoId: Int, watch: Int) {
        val videos = adapter.allData
        for (pos in videos.indices) {
            val video = videos[pos]
            if (video.id == videoId) {
                video.watch = watch
                adapter.notifyItemChanged(pos)
                break
            }
        }
    }
}
