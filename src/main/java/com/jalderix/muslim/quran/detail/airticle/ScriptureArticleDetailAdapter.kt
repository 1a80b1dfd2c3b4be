package com.jalderix.muslim.quran.detail.airticle

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Html
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.holder.LayoutHolder
import com.base.muslim.weak.WeakDelegate
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.Scripture
import com.jalderix.muslim.common.utils.AudioPlayer
import com.jalderix.muslim.common.utils.TextBitmapDrawable
import com.jalderix.muslim.common.view.article.SpArticleTextView
import com.jalderix.muslim.quran.common.bean.ScriptureArticle
import com.jalderix.muslim.quran.detail.listener.PlaybackListener

class ScriptureArticleDetailAdapter(context: Context) : RecyclerArrayAdapter<ScriptureArticle>(context),
    AudioPlayer.PlayerCallback {

    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    private val player by lazy {
        AudioPlayer(
            this,
            user.rePlaySp,
            false
        )
    }

    private val imageGetter by lazy {
        //读取引用章节图图片
        val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.chapter_ic)
        Html.ImageGetter {
            TextBitmapDrawable(
                it,
                AbViewUtil.sp2px(context, 15),
                context.resources.getColor(R.color.c_967828),
                bitmap
            )
        }
    }

    private var currentPosition: Int = -1
    private var currentScripture: Scripture? = null
    private var playbackListener: PlaybackListener? = null

    fun pausePlayback() {
        player.pause()
    }

    fun releasePlayer() {
        player.release()
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        //弱引用持有适配器
        val adapter by WeakDelegate { this }
        return ArticleViewHolder(parent, adapter!!, user)
    }

    override fun onStart() {
        //播放中
        currentScripture?.playState = 1
        notifyItemChanged(currentPosition)
    }

    override fun onPause() {
        //暂停
        currentScripture?.playState = 2
        notifyItemChanged(currentPosition)
    }

    override fun onStop() {
        //停止
        currentScripture?.playState = 3
        currentScripture?.playProgress = 0.0
        notifyItemChanged(currentPosition)
        //停止时，判断是否要播放下一章
        if (user.spPlayType.toInt() == 0 || playbackListener == null) {
            return
        }

        //取下一章节
        var nextPosition = 0
        if (currentPosition + 1 < count) {
            nextPosition = currentPosition + 1
        }

        //当播放状态为连续播放，播放下一章节
        if (nextPosition == 0) {
            if (user.spPlayType.toInt() == 2) {
                playbackListener!!.playItem(
                    nextPosition +
                        //获取章节列表的headerView的个数
                        headerCount,
                    true
                )
                return
            }
        }


        //播放章节
        playbackListener!!.playItem(
            if (nextPosition != 0)
                nextPosition else
                //获取章节列表的headerView的个数
                nextPosition +
                    headerCount,
            false
        )

    }

    override fun onProgress(progress: Double) {
        currentScripture?.playProgress = progress
        if (currentScripture?.playState == 1) {
            notifyItemChanged(currentPosition)
        }
    }

    class ArticleViewHolder(
        parent: ViewGroup,
        private val adapter: ScriptureArticleDetailAdapter,
        private val user: User
    ) : LayoutHolder(
        parent,
        R.layout.recycler_item_holder_scripture_airticle_detail
    ) {

        override fun setData(data: Any?) {
            articleBind(data as ScriptureArticle)
        }

        private val tvQuran: SpArticleTextView

        init {
            tvQuran = `$`(R.id.tv_quran)
        }

        fun articleBind(scriptureArticle: ScriptureArticle) {
            tvQuran.setData(
                scriptureArticle.spData,
                adapter.imageGetter
            )
        }
    }
}
