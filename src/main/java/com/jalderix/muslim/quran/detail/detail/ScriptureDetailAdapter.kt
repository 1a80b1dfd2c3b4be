package com.jalderix.muslim.quran.detail.detail

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.downlaod.DownInfo
import com.base.library.retrofit_rx.downlaod.HttpDownManager
import com.base.library.retrofit_rx.listener.HttpDownOnNextListener
import com.base.library.utils.AbAppUtil
import com.base.library.utils.AbNumberUtil
import com.base.library.utils.AbStrUtil
import com.base.library.utils.AbToastUtil
import com.base.library.utils.AbViewUtil
import com.base.library.utils.FirebaseUtils
import com.base.muslim.base.holder.LayoutHolder
import com.base.muslim.theme.ThemeManager
import com.base.muslim.weak.WeakDelegate
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.Scripture
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord
import com.jalderix.muslim.common.utils.AudioPlayer
import com.jalderix.muslim.common.utils.TextBitmapDrawable
import com.jalderix.muslim.quran.common.bean.ScriptureColorRule
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb
import com.jalderix.muslim.quran.detail.listener.PlaybackListener
import com.jalderix.muslim.quran.note.NoteActivity
import java.io.File

/**
 * 经文专情
 */
class ScriptureDetailAdapter(context: Context) : RecyclerArrayAdapter<Scripture>(context),
    AudioPlayer.PlayerCallback {

    private val user: User by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }

    private var listener: PlaybackListener? = null
    //规则颜色
    private var colorRules: MutableList<ScriptureColorRule> =
        mutableListOf()


    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    fun setColorRules(colorRules:MutableList<ScriptureColorRule>){
        this.colorRules = colorRules
    }

    fun getColorRules():MutableList<ScriptureColorRule>{
        return colorRules
    }

    private var currentScripture: Scripture? = null
    private var currentPosition = -1


    private val player: AudioPlayer by lazy {
        AudioPlayer(this, user.rePlaySp, false)
    }

    private val imageGetter:Html.ImageGetter by lazy {
        val bitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.chapter_ic)
        object : Html.ImageGetter {

            override fun getDrawable(s: String): Drawable {
                //显示在TextView控件上显示该文本标签
                val textSize = AbViewUtil.sp2px(context, 15)
                val textColor = context.resources
                    .getColor(
                        com.base.library.R
                            .color.c_967828
                    )
                return TextBitmapDrawable(
                    s,
                    textSize,
                    textColor,
                    bitmap
                )
            }

        }
    }
    fun playScripture(scripture: Scripture, position: Int) {
        player.updateRepeatCount(user.rePlaySp)
        val mp3Path = AbStrUtil.http2String(scripture.mp3) + ".mp3"
        val file = File(context.getExternalFilesDir(null), mp3Path)
        if (file.exists()) {
            if (currentScripture == scripture) {
                if (scripture.playState == 3) {
                    player.restart()
                } else {
                    player.togglePlayback()
                }
            } else {
                //检查当前在播放的
                if (this.currentScripture != null) {
                    if (this.currentScripture!!.playState < 3) {
                        this.currentScripture!!.playState = 0
                        this.currentScripture!!.playProgress = 0.0
                        this.notifyItemChanged(currentPosition)
                    }
                }
                this.currentPosition = position
                this.currentScripture = scripture
                player.play(file.absolutePath)
            }
        } else {
            if (AbStrUtil.isEmpty(scripture
                    .mp3
            )
            ) {
                showToast(R.string.mp3_path_error)
            } else downloadAndPlay(scripture.mp3, file, scripture, position)
        }
    }

    fun pausePlayback() {
        player.pause()
    }

    override fun onStart() {
        currentScripture?.playState = 1
        notifyItemChanged(currentPosition)
    }

    override fun onPause() {
        currentScripture?.playState = 2
        notifyItemChanged(currentPosition)
    }

    override fun onStop() {
        currentScripture?.playState = 3
        currentScripture!!.playProgress = 0.0
        notifyItemChanged(currentPosition)
        if (user.spPlayType.toInt() != 0 && listener != null) {
            var nextItemPosition = currentPosition + 1
            //到末尾时回到第一项
            nextItemPosition = if (nextItemPosition >= count + headerCount) {
                0
            } else {
                nextItemPosition
            }
            if (nextItemPosition == 0
                && user.spPlayType.toInt() == 2
            ) {
                listener!!.playItem(nextItemPosition + headerCount, true)
            } else {
                listener!!.playItem(
                    if (nextItemPosition == 0) nextItemPosition + headerCount
                    else nextItemPosition,
                    false
                )
            }
        }
    }

    override fun onProgress(percent: Double) {
        currentScripture?.playProgress = percent
        if (currentScripture != null
            && currentScripture!!.playState == 1
        ) {
            notifyItemChanged(currentPosition)
        }
    }

    fun releasePlayer() {
        player.release()
    }

    private fun downloadAndPlay(
        url: String,
        file: File,
        scripture: Scripture,
        position: Int
    ) {
        val downInfo = DownInfo()
        downInfo.url = url
        downInfo.id = System.currentTimeMillis()
        downInfo.isUpdateProgress = false
        downInfo.savePath = file.absolutePath
        downInfo.listener = object : HttpDownOnNextListener<DownInfo>() {
            override fun onNext(t: DownInfo) {
                playScripture(scripture, position)
            }

            override fun onStart() {
                showLoading(
                    false,
                    context.getString(R.string.dow_mp3_start)
                )
            }

            override fun onComplete() {
                closeLoading()
            }

            override fun onError(e: Throwable) {
                closeLoading()
                showToast(R.string.dow_mp3_faild)
            }
        }
        HttpDownManager.getInstance().startDown(downInfo)
    }

    private fun showToast(msg: Int) {
        AbToastUtil.showToast(context, msg)
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val adapter by WeakDelegate { this }
        return ScriptureViewHolder(parent, adapter!!, user)
    }

    class ScriptureViewHolder(
        parent: ViewGroup, val adapter: ScriptureDetailAdapter,
        private val user: User
    ) : BaseViewHolder<Scripture>(parent, R.layout.recycler_item_holder_scripture_detail) {

        private val playIcon: ImageView = `$`(R.id.iv_play)

        private val noteIcon: ImageView = `$`(R.id.iv_note)

        private val favIcon: ImageView = `$`(R.id.iv_fv)

        private val readIcon: ImageView = `$`(R.id.iv_read)

        private val shareIcon: ImageView = `$`(R.id.iv_share)

        private val lineIcon: ImageView = `$`(R.id.iv_line)

        private val quranText: TextView = `$`(R.id.tv_quran)

        private val explainText: TextView = `$`(R.id.tv_explain)

        private val translateText: TextView = `$`(R.id.tv_translate)

        private fun findColorRule(chapterId:Int, sequence:Int):ScriptureColorRule?{
            if(adapter.getColorRules().isNotEmpty()){
                for(c in adapter.getColorRules()){
                    if(c.surah == chapterId && c.ayah == sequence)
                        return c
                }
            }
            return null
        }
        private fun applyColorSpan(s:Spannable,rule:String, start:Int, end:Int){
            when (rule) {
                "hamzat_wasl" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.hamzat_wasl)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "qalqalah" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.qalqalah)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "idghaam_no_ghunnah" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.idghaam_no_ghunnah)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "madd_2" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.madd_2)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "silent" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.silent)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "idghaam_ghunnah" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.idghaam_ghunnah)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "lam_shamsiyyah" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.lam_shamsiyyah)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "madd_lazm" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.madd_6)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "madd_246" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.madd_246)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "ghunnah" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.ghunnah)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "idghaam_mutajaanisain" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.idghaam_mutajaanisain)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "ikhfa" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.ikhfa)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "iqlab" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.iqlab)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "ikhfa_shafawi" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.ikhfa_shafawi)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "idghaam_mutaqaaribain" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.idghaam_mutaqaaribain)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "madd_munfasil" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.madd_muttasil)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "madd_muttasil" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.madd_muttasil)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "idghaam_shafawi" -> {
                    s.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.idghaam_shafawi)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        override fun setData(data: Scripture) {
            playIcon.setImageResource(
                ThemeManager.getThemeResId(context,R.drawable.selector_sc_play))
            noteIcon.setImageResource(ThemeManager.getThemeResId(context,R.drawable.selector_sc_note))
            favIcon.setImageResource(ThemeManager.getThemeResId(context,R.drawable.selector_sc_fv))
            readIcon.setImageResource(ThemeManager.getThemeResId(context,R.drawable.selector_sc_read))
            shareIcon.setImageResource(ThemeManager.getThemeResId(context,R.drawable.c_share_ic_black))
            lineIcon.setImageResource(ThemeManager.getThemeResId(context,R.drawable.separation_line))

            quranText.setTextColor(context.resources.
            getColor(
                ThemeManager.getThemeResId(context,com.base.library.R.color.c_FF001208)
            ))
            explainText.setTextColor(context.resources.
            getColor(
                ThemeManager.getThemeResId(context,com.base.library.R.color.c_FF001208)
            ))

            translateText.setTextColor(context.resources.
            getColor(
                ThemeManager.getThemeResId(context,com.base.library.R.color.c_CC334139)
            ))
            explainText.text =
                Html.fromHtml(data.aya_number + data.phonetic)
            translateText.text = data.aya_number + data.translation
            //填色状态
            var record: ScriptureRecord? = data.scriptureRecord
            when {
                record != null -> {
                    noteIcon.isHovered = !AbStrUtil.isEmpty(record.note)
                    favIcon.isHovered = record.favorite
                    readIcon.isHovered = record.read
                }
                else -> {
                    readIcon.isHovered = false
                    noteIcon.isHovered = false
                    favIcon.isHovered = false
                }
            }
            when (data.playState) {
                0 -> {
                    playIcon.isHovered = false
                    playIcon.isSelected = false
                }
                1 -> {
                    playIcon.isSelected = false
                    playIcon.isHovered = true

                }
                2 -> {
                    playIcon.isHovered = false
                    playIcon.isSelected = true
                }
                3 -> {
                    playIcon.isSelected = false
                    playIcon.isHovered = false
                }
            }
            val rule = findColorRule(data.sura_number,data.aya_number.toInt())
            val string = SpannableString(data.quran)
            if(rule!=null){
                for(annotation in rule.annotations){
                    applyColorSpan(string,annotation.rule,annotation.start,annotation.end)
                }
                quranText.text = string
            }else{
                //quranText
                val textType = user.spFontTtf
                var text =
                    if (textType == context.resources.getStringArray(com.base.library.R.array.sp_font)[0]) {
                        data.quran
                    } else {
                        data.quran_indopak
                    }
                text += "<img src=" + AbNumberUtil.convertToNumber(data.aya_number) + ">"
                quranText.text = Html.fromHtml(text, adapter.imageGetter, null)
            }


            playIcon.setOnClickListener {
                adapter
                    .playScripture(data, adapterPosition)
                //playVerse
                val bundle = Bundle()
                //chapter_id_sentence_id
                bundle.putString(
                    context
                        .getString(com.base.library.R.string.chapterid_sentenceid),
                    data.sura_number.toString() + "_" + data.aya_number
                )
                FirebaseUtils.getInstance().report(
                    context
                        .getString(com.base.library.R.string.dv_click_playverse),
                    bundle
                )
            }

            shareIcon.setOnClickListener {
                val msg = data.quran + "\n" + explainText.text +
                        "\n" + translateText.text +
                "\n" + context.getString(com.base.library.R.string.app_downloadUrl)
                AbAppUtil
                    .shareMsg(
                        context, context
                            .getString(R.string.app_name),
                        msg, null
                    )

                val bundle = Bundle()
                //chapter_id_sentence_id
                bundle.putString(
                    context
                        .getString(com.base.library.R.string.chapterid_sentenceid),
                    data.sura_number.toString() + "_" + data.aya_number
                )
                FirebaseUtils.getInstance().report(
                    context
                        .getString(com.base.library.R.string.dv_click_shareverse),
                    bundle
                )
            }

            readIcon.setOnClickListener {
                if (record == null) {
                    record = ScriptureRecord(
                        data.quran, this@ScriptureViewHolder
                            .adapter.user.id.toString(), null,
                        false, false, data.sura_title
                    )
                    data.scriptureRecord = record
                }
                record!!.read = !record!!.read
                record!!.readTime = System.currentTimeMillis()
                ScriptureRecordDb.getInstance().saveOrUpdate(record)
                readIcon.isHovered = record!!.read
                adapter.showToast(
                    if (readIcon.isHovered)
                        R.string.read_suc else
                        R.string.red_no_suc
                )

                val bundle = Bundle()
                //chapter_id_sentence_id
                bundle.putString(
                    context
                        .getString(com.base.library.R.string.chapterid_sentenceid),
                    data.sura_number.toString() + "_" + data.aya_number
                )
                FirebaseUtils.getInstance().report(
                    context
                        .getString(com.base.library.R.string.dv_click_mark),
                    bundle
                )
            }

            favIcon.setOnClickListener {
                if (record == null) {
                    record = ScriptureRecord(
                        data.quran, this@ScriptureViewHolder
                            .adapter.user.id.toString(), null,
                        false, false, data.sura_title
                    )
                    data.scriptureRecord = record
                }
                record!!.favorite = !record!!.favorite
                record!!.favoriteTime = System.currentTimeMillis()
                ScriptureRecordDb.getInstance().saveOrUpdate(record)
                favIcon.isHovered = record!!.favorite
                adapter.showToast(
                    if (favIcon.isHovered)
                        R.string.fv_suc else
                        R.string.fv_no_suc
                )

                val bundle = Bundle()
                //chapter_id_sentence_id
                bundle.putString(
                    context
                        .getString(com.base.library.R.string.chapterid_sentenceid),
                    data.sura_number.toString() + "_" + data.aya_number
                )
                FirebaseUtils.getInstance().report(
                    context
                        .getString(com.base.library.R.string.dv_click_collection),
                    bundle
                )
            }

            noteIcon.setOnClickListener {
                val intent =
                    Intent(context, NoteActivity::class.java)
                intent.putExtra("quran", data.quran)
                intent.putExtra("title", data.sura_title)
                intent.putExtra("position", adapterPosition)
                context.startActivity(intent)
                val bundle = Bundle()
                //chapter_id_sentence_id
                bundle.putString(
                    context
                        .getString(com.base.library.R.string.chapterid_sentenceid),
                    data.sura_number.toString() + "_" + data.aya_number
                )
                FirebaseUtils.getInstance().report(
                    context
                        .getString(com.base.library.R.string.dv_click_shareverse),
                    bundle
                )
            }
        }
    }


}
