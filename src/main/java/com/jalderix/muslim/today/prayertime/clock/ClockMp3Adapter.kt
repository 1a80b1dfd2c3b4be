package com.jalderix.muslim.today.prayertime.clock

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.downlaod.DownInfo
import com.base.library.retrofit_rx.downlaod.HttpDownManager
import com.base.library.retrofit_rx.listener.HttpDownOnNextListener
import com.base.library.utils.AbStrUtil
import com.base.library.utils.AbToastUtil
import com.base.library.utils.FirebaseUtils
import com.base.library.view.ProgressWheel
import com.base.muslim.base.holder.LayoutHolder
import com.base.muslim.weak.WeakDelegate
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.AudioPlayer
import com.jalderix.muslim.common.utils.AudioPlayer.PlayerCallback
import com.jalderix.muslim.today.common.bean.ClockMp3

class ClockMp3Adapter(context: Context) : RecyclerArrayAdapter<ClockMp3>(context), PlayerCallback {

    var isChoiceMade = false
        private set

    private var playingClock: ClockMp3? = null

    private var playingPosition = -1

    private val playerUtil by lazy { AudioPlayer(this, true) }

    private fun prepareAndPlay(clockMp3: ClockMp3, position: Int) {
        if (clockMp3.isExitFile) {

            playOrPauseClock(clockMp3, position)
        } else {
            if (AbStrUtil.isEmpty(clockMp3.path)) {
                showToast(R.string.mp3_path_error)
                return
            }

            downloadMp3(clockMp3.urlPath, clockMp3.path, clockMp3, position)
        }
    }

    private fun showToast(error: Int) {
        AbToastUtil.showToast(context, error)
    }

    private fun playOrPauseClock(currentClock: ClockMp3, currentPosition: Int) {

        if (playingClock == currentClock) {
            if (currentClock.playState == 3) {
                playerUtil.restart()
            } else {
                playerUtil.togglePlayback()
            }

            return
        }

        playingClock?.let {
            it.playState = 0
            it.playProgress = 0.0
            notifyItemChanged(playingPosition)
        }

        playingPosition = currentPosition
        playingClock = currentClock

        playerUtil.play(currentClock.path)
    }

    override fun onStart() {
        playingClock?.playState = 1
        notifyItemChanged(playingPosition)
    }

    override fun onPause() {
        playingClock?.playState = 2
        notifyItemChanged(playingPosition)
    }

    override fun onStop() {
        playingClock?.playState = 3
        playingClock!!.playProgress = 0.0
        notifyItemChanged(playingPosition)
    }

    override fun onProgress(progress: Double) {
        playingClock?.playProgress = progress

        playingClock?.let {
            if (it.playState == 1) {
                notifyItemChanged(playingPosition)
            }
        }
    }

    fun stopPlayback() = playerUtil.release()

    fun chooseRing(clockMp3: ClockMp3, position: Int) {

        if (clockMp3.isExitFile) {

            var index = 0

            for (clockMp in allData) {
                if (clockMp.isChoice) {
                    clockMp.isChoice = false
                    notifyItemChanged(index)
                    break
                }

                index++
            }

            clockMp3.isChoice = true

            isChoiceMade = true

            notifyItemChanged(position)
            val bundle = Bundle()
            bundle.putString(context.getString(com.base.library.R.string.name), clockMp3.nameEn)
            FirebaseUtils.getInstance().report(context.getString(com.base.library.R.string.mp3_set), bundle)
            FirebaseUtils.getInstance().report(context.getString(com.base.library.R.string.click_bell))

        } else {
            showToast(R.string.mp3_down)

            return
        }
    }

    private fun downloadMp3(url: String, path: String, clockMp3: ClockMp3, position: Int) {
        val downInfo = DownInfo().apply {
            setUrl(url)
            id = System.currentTimeMillis()
            isUpdateProgress = false
            savePath = path

            setListener(object : HttpDownOnNextListener<DownInfo>() {

                override fun onNext(t: DownInfo) {
                    clockMp3.path = t.savePath
                    clockMp3.isExitFile = true
                            playOrPauseClock(clockMp3, position)
                }

                override fun onStart() {
                    showLoading(false, context.getString(R.string.dow_mp3_start))
                }

                override fun onComplete() {
                    closeLoading()
                }

                override fun onError(e: Throwable) {
                    showToast(R.string.dow_mp3_faild)
                    closeLoading()
                }

            })
        }

        HttpDownManager.getInstance().startDown(downInfo)
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val adapter: ClockMp3Adapter? by WeakDelegate { this }
        return ClockMp3ViewHolder(parent, adapter!!)
    }

    class ClockMp3ViewHolder(parent: ViewGroup,
                             val adapter: ClockMp3Adapter) : LayoutHolder(parent, R.layout.recycler_item_holder_clock_mp3) {

        private val progressWheel: ProgressWheel = `$`(R.id.pw_beep)
        private val playIcon: ImageView = `$`(R.id.iv_beep_tag)
        private val nameView: TextView = `$`(R.id.tv_name)
        private val choiceIcon: ImageView = `$`(R.id.iv_beep_choice)

        override fun setData(data: Any?) {
            bindClock(data as ClockMp3)
        }

        fun bindClock(clockMp: ClockMp3) {

            nameView.text = clockMp.name

            choiceIcon.visibility = if (clockMp.isChoice) View.VISIBLE else View.INVISIBLE
            nameView.isHovered = clockMp.isChoice

            progressWheel.setOnClickListener { adapter.prepareAndPlay(clockMp, adapterPosition) }

            // play states: 0 idle, 1 playing, 2 paused, 3 stopped
            when (clockMp.playState) {

                0 -> {
                    progressWheel.progress = 0
                    playIcon.isHovered = false
                }

                1 -> {
                    playIcon.isHovered = true
                    progressWheel.progress = clockMp.playProgress.toInt()
                }

                2 -> {
                    playIcon.isHovered = false
                    progressWheel.progress = clockMp.playProgress.toInt()
                }

                3 -> {
                    playIcon.isHovered = false

                    progressWheel.progress = clockMp.playProgress.toInt()
                }

                else -> {
                }
            }

            nameView.setOnClickListener { adapter.chooseRing(clockMp, adapterPosition) }
        }
    }
}
