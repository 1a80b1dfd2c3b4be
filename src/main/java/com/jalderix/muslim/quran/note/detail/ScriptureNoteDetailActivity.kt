/*
 * Shows the current user's noted verses in a detail fragment under a header that closes the screen
 * when tapped. prepare sets the layout, and initData then wires the header and attaches the
 * fragment. After a 100 ms delay it reads the user's note records on an io thread, looks up the
 * verse for each record, and hands the list to the fragment on the main thread.
 */
package com.jalderix.muslim.quran.note.detail

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.theme.ThemeManager
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.Scripture
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ScriptureNoteDetailActivity : InitActivity() {

    override fun initView() {

    }


    private val scriptureDetailFragment by lazy { ScriptureDetailFragment() }
    /**
     * The user comes from ShareSparse and is cast to User on first use, which here is inside the
     * background map step.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    override fun prepare() {
        setContentView(R.layout.activity_fv_sp)
        super.prepare()

    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setImageResource(ThemeManager.getThemeResId(this, R.mipmap.back_ic))
        val tvBack = findViewById<TextView>(R.id.tv_back)
        tvBack.text = getString(R.string.note)
        findViewById<LinearLayout>(R.id.fl_title).setOnClickListener { finish() }

        // The fragment is attached first and left empty, because refresh fills it later with the
        // loaded verses.
        replaceFragment(R.id.fl_fv, scriptureDetailFragment)

        // Load the noted verses off the main thread, then hand them to the fragment
        Observable.just(extras ?: android.os.Bundle()).delay(100, TimeUnit.MILLISECONDS)
                .map {
                    val scriptures = mutableListOf<Scripture>()
                    // Each note record yields one Scripture, looked up by its quran value and
                    // user.lgAll, in the order queryNoteAll returns them. Two records for the same
                    // verse add it twice.
                    ScriptureRecordDb.getInstance().queryNoteAll(user.id).forEach {
                        scriptures.add(ScriptureDb.getInstance().queryBy(it.quran, user.lgAll))
                    }
                    scriptures
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This runs on the main thread because of observeOn, so the fragment is
                    // updated from the UI thread.
                    scriptureDetailFragment.refresh(it)
                }
    }

}
