/*
 * Counts tasbih recitations from swipe events on the bead slide view. It shows a running total and
 * a per-round count that wraps at a target of 33 or 99. Forward swipes raise both counters and
 * backward swipes lower them; each change refreshes the display and may play a tick or vibrate,
 * depending on the sound mode. On pause, the part of the total not yet stored is written as a
 * statistic row, and savedCount records how much is already stored. Picking a different prayer
 * text, or confirming the reset dialog, sets all three counters back to zero.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.dialog.DownloadDialog
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.tasbih.beads.BeadAdapter
import com.sylalor.pro.imuslim.azan.social.tasbih.beads.BeadsSlideView
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.TasbihDbUtil
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo
import com.sylalor.pro.imuslim.azan.social.tasbih.common.utils.setNoRepeatClickListener
import com.sylalor.pro.imuslim.azan.social.tasbih.prayer.TasbihPrayerActivity
import com.sylalor.pro.imuslim.azan.social.tasbih.statistics.TasbihStatisticActivity
import kotlinx.android.synthetic.main.social_activity_beads.*
import java.util.Calendar

class TasbihActivity : InitActivity() {

    /**
     * Overall count since the last reset; backward swipes stop at zero, so it never goes negative.
     */
    private var totalCount: Int = 0
    /**
     * Portion of totalCount already written by saveStatistic; the difference is what the next save
     * stores.
     */
    private var savedCount: Int = 0
    /**
     * Position within the current round, kept below targetCount by displayCountText.
     */
    private var currentCount: Int = 0
    private val beadImages: Array<Int> = arrayOf(
            R.mipmap.social_beads_img1,
            R.mipmap.social_beads_img2,
            R.mipmap.social_beads_img3,
            R.mipmap.social_beads_img4,
            R.mipmap.social_beads_img5,
            R.mipmap.social_beads_img6,
            R.mipmap.social_beads_img7
    )

    /**
     * Round size; switchTargetValue only toggles it between 33 and 99.
     */
    private var targetCount: Int = 99
    //事件模式 0，无反应 1，响声 2，震动
    private var soundMode: Int = 0
    //类型 1.99个名字 2.日后
    private var tasbihType: Int = 2
    /**
     * Created on first use in playSoundOrVibrate and reused after that, like soundPool.
     */
    private var vibrator: Vibrator? = null
    private var beadsAdapter: BeadAdapter? = null
    private var soundPool: SoundPool? = null

    override fun isActive() {
        super.isActive()
        setListener()
    }

    override fun prepare() {
        super.prepare()
        setContentView(R.layout.social_activity_beads)
    }

    override fun initView() {

    }

    override fun initData() {
        setBeadsRv()
        displayCountText()
    }

    private fun setListener() {
        tv_tasbih_title.setOnClickListener { finish() }

        tv_tasbih_prayer.setNoRepeatClickListener(View.OnClickListener {
            reportResource(R.string.ta_click_tasbih_tasbih)
            // Request code 99 is the one onActivityResult checks before reading the chosen prayer.
            startActivityForResult(Intent(this, TasbihPrayerActivity::class.java), 99)
        })

        iv_statistic.setNoRepeatClickListener(View.OnClickListener {
            reportResource(R.string.ta_click_statistical)
            openActivity(TasbihStatisticActivity::class.java)
        })

        iv_beads_account.setOnClickListener {
            switchTargetValue()
            val bundle = Bundle()
            // The event carries the target as it is after switching, not before.
            bundle.putString(getString(R.string.ta_count_id), targetCount.toString())
            reportResource(R.string.ta_click_countypeset, bundle)
        }

        iv_tasbih_mode.setOnClickListener {
            //切换声音模式
            switchSoundMode()
            val bundle = Bundle()
            bundle.putString(getString(R.string.ta_sound_mode_id), soundMode.toString())
            reportResource(R.string.ta_click_sound_set, bundle)
        }

        iv_reset_count.setOnClickListener {
            reportResource(R.string.ta_click_refresh)
            val callBack: DownloadDialog.TipsDialogListener = object : DownloadDialog.TipsDialogListener {
                override fun onConfirm() {
                    // savedCount is zeroed with the total so the next save starts fresh; counts
                    // made since the last pause are not stored.
                    currentCount = 0
                    totalCount = 0
                    savedCount = 0
                    displayCountText()
                    reportResource(R.string.ta_click_reset)
                }

            }
            val dialog = DownloadDialog(this, callBack)
            dialog.show(getString(R.string.social_reset),
                    arrayOf(getString(R.string.social_tashbih_reset_alert_msg))
            )
        }

        beads_slide_view.scrollListener = object : BeadsSlideView.ScrollListener {
            override fun onScrolled() {
            }

            override fun onScrolledForward() {
                // With target 33 and currentCount 32, this makes 33, and displayCountText wraps it
                // to 0/33 while the total keeps rising.
                totalCount++
                currentCount++
                displayCountText()
                playSoundOrVibrate()
            }

            override fun onScrolledBackward() {
                //总数为0时不再减少
                if (totalCount == 0) {
                    return
                } else if (totalCount != 0 && currentCount == 0) {
                    currentCount = targetCount
                }
                totalCount--
                currentCount--
                displayCountText()
                playSoundOrVibrate()
            }

        }
    }

    /**
     * 设置念珠图片列表
     */
    private fun setBeadsRv() {
        rv_beads.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        beadsAdapter = BeadAdapter(this, beadImages)
        rv_beads.adapter = beadsAdapter
        beadsAdapter?.setOnItemClickListener { position ->
            val bundle = Bundle()
            bundle.putString(getString(R.string.ta_bead_id), (position + 1).toString())
            reportResource(R.string.ta_click_beadsset, bundle)
            // The clicked position indexes the same array the adapter was built from, so it
            // selects the image shown at that position.
            beads_slide_view.setBeadImgResource(beadImages[position])
        }
    }

    /**
     * 切换计数
     */
    private fun switchTargetValue() {
        // After the switch, displayCountText re-checks the round: a currentCount of 50 becomes 0
        // when the target drops from 99 to 33.
        when (targetCount) {
            33 -> {
                targetCount = 99
                iv_beads_account.setImageResource(R.mipmap.social_beads_99)
            }
            99 -> {
                targetCount = 33
                iv_beads_account.setImageResource(R.mipmap.social_beads_33)
            }
        }
        displayCountText()
    }

    /**
     * 切换声音模式
     */
    private fun switchSoundMode() {
        // Cycles 0, 1, 2 and back to 0, setting the icon to match each mode.
        when (soundMode) {
            0 -> {
                soundMode = 1
                iv_tasbih_mode.setImageResource(R.mipmap.social_tasbeeh_ring)
            }
            1 -> {
                soundMode = 2
                iv_tasbih_mode.setImageResource(R.mipmap.social_tasbeeh_shake)
            }
            2 -> {
                soundMode = 0
                iv_tasbih_mode.setImageResource(R.mipmap.social_tasbeeh_no_ring)

            }
        }
    }

    /**
     * 根据模式播放声音或者震动
     */
    @SuppressLint("WrongConstant")
    private fun playSoundOrVibrate() {
        when (soundMode) {
            0 -> {
            }
            1 -> {
                var soundId = 1
                // The pool is built and the tick sound loaded only on the first sounding swipe;
                // later calls reuse the existing pool.
                if (soundPool == null) {
                    soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
                    soundId = soundPool!!.load(this, R.raw.social_tick, 1)
                }
                soundPool!!.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            2 -> {
                if (vibrator == null) {
                    vibrator = application.getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
                }
                // Vibrates for 100 milliseconds on each counted swipe.
                vibrator!!.vibrate(100)
            }
        }
    }

    /**
     * 计数显示
     */
    private fun displayCountText() {
        //总数
        tv_total_count.setText(totalCount.toString())
        //每组数
        if (currentCount >= targetCount) {
            // Reaching the target closes the round, so the shown count runs from 0 to targetCount
            // minus 1.
            currentCount = 0
        }
        tv_per_count.setText(currentCount.toString() + "/" + targetCount)
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause is safe against double counting because savedCount advances after
        // each write.
        saveStatistic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound pool if it was ever created; the vibrator needs no release.
        soundPool?.release()
    }

    /**
     * 保存统计到数据库中
     */
    private fun saveStatistic() {
        var calendar = Calendar.getInstance()
        // Stores nothing if the total is zero or unchanged since the last save. With total 40 and
        // saved 25, a row with count 15 is written and savedCount becomes 40.
        if (totalCount > 0 && savedCount != totalCount) {
            var statistic = StatisticInfo(
                    null,
                    tasbihType,
                    if (tasbihType == 1) getString(R.string.social_tasbih_ninety_names)
                    else getString(R.string.social_tasbih_daily_names),
                    tv_prayer_content.text.toString(),
                    totalCount - savedCount,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY).toString() + ":" + calendar.get(Calendar.MINUTE)
            )
            TasbihDbUtil.getInstance().saveStatistic(statistic)
            savedCount = totalCount
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns without changes when no result data came back, such as on a cancelled pick.
        data ?: return
        if (99 == requestCode && Activity.RESULT_OK == resultCode) {
            val tasbihContent = data.getStringExtra("tasbih_content")
            // If the extra is missing, the type falls back to 1.
            tasbihType = data.getIntExtra("tasbih_type", 1)
            // Choosing the same prayer keeps the counts; a different one resets them before the
            // new text is shown.
            if (tv_prayer_content.text != tasbihContent) {
                currentCount = 0
                totalCount = 0
                savedCount = 0
                displayCountText()
                tv_prayer_content.text = tasbihContent
            }

        }
    }

}
