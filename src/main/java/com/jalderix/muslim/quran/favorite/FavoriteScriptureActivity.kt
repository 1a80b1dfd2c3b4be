/*
 * Shows the current user's favorite scriptures inside a detail fragment. initView attaches the
 * fragment first, then an Rx chain waits 100 ms, reads the user's favorite records on the io
 * scheduler, looks up each record's scripture in the user's lgAll language setting, and hands the
 * list to the fragment on the main thread. initData does nothing.
 */
package com.jalderix.muslim.quran.favorite

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.muslim.theme.ThemeManager
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.trello.rxlifecycle2.android.ActivityEvent
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb
import com.jalderix.muslim.quran.detail.detail.ScriptureDetailFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FavoriteScriptureActivity : InitActivity() {
  private val scriptureDetailFragment by lazy { ScriptureDetailFragment() }
  // the current user is shared under the key "1"
  private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

  override fun prepare() {
    setContentView(R.layout.activity_fv_sp)
    super.prepare()
  }

  override fun initView() {
    findViewById<ImageView>(R.id.iv_back)
        .setImageResource(ThemeManager.getThemeResId(this, com.base.library.R.mipmap.back_ic))
    val tvTitle = findViewById<TextView>(R.id.tv_back)
    tvTitle.text = getString(R.string.Favorites)
    findViewById<LinearLayout>(R.id.fl_title).setOnClickListener { finish() }
    // The fragment is attached before the query starts, so it is in place when refresh is called.
    addFragment(R.id.fl_fv, scriptureDetailFragment)
    // load the user's favorite scriptures off the main thread and hand them to the fragment
    Observable.just(extras ?: android.os.Bundle())
        .delay(100, TimeUnit.MILLISECONDS)
        .map {
          // Each favorite record becomes one ScriptureDb lookup keyed by its quran field, so the
          // list keeps the order returned by queryFvAll. The bundle emitted above is never read
          // here.
          ScriptureRecordDb.getInstance()
              .queryFvAll(user.id)
              .map { ScriptureDb.getInstance().queryBy(it.quran, user.lgAll) }
        }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        // Disposed when the screen is destroyed, so a late result reaches no dead fragment.
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe {
          // Observable.just emits a single item, so refresh runs at most once per screen.
          scriptureDetailFragment.refresh(it)
        }
  }

  override fun initData() {}
}
