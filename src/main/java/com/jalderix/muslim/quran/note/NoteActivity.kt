/*
 * Edits the note for one scripture, named by the "quran" extra. initView loads its existing record
 * or builds a new one for the current user; initData fills the editor and wires the buttons. Done
 * saves non-empty text with a timestamp, posts a ScriptureUpdateEvent carrying the "position"
 * extra and the record, and closes the screen. A debounced watcher enables Done only while the
 * text is non-empty.
 */
package com.jalderix.muslim.quran.note

import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.hwangjr.rxbus.RxBus
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb
import com.jalderix.muslim.quran.common.event.ScriptureUpdateEvent
import java.util.concurrent.TimeUnit

class NoteActivity : InitActivity() {

  /**
   * Stays null until initView runs.
   */
  private var record: ScriptureRecord? = null
  // the current user is shared under the key "1"
  private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

  override fun prepare() {
    setContentView(R.layout.activity_note)
    super.prepare()
  }

  override fun initView() {
    val quran = extras.getString("quran")
    record = ScriptureRecordDb.getInstance().queryBy(quran)
    if (null == record) {
      // The new record starts with an empty note and both flags false, and is stored only if Done
      // succeeds.
      record = ScriptureRecord(quran, user.id.toString(), "", false, false,
          extras.getString("title"))
    }
  }

  override fun initData() {
    // record is never null here because initView() always sets it.
    findViewById<EditText>(R.id.etv_content).setText(record!!.note)
    // Places the cursor after any existing note text.
    findViewById<EditText>(R.id.etv_content).setSelection(findViewById<EditText>(
        R.id.etv_content).text.length)
    findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    findViewById<TextView>(R.id.tv_done).setOnClickListener {
      val string = findViewById<EditText>(R.id.etv_content).text

      // Empty text shows a toast and keeps the screen open, leaving the record unchanged.
      if (AbStrUtil.isEmpty(string.toString())) {
        showToast(R.string.note_empty)
        return@setOnClickListener
      }

      record!!.note = string.toString()
      record!!.noteTime=System.currentTimeMillis()
      // The record is saved before the event is posted, and the event carries that same record
      // object.
      ScriptureRecordDb.getInstance().saveOrUpdate(record)
      RxBus.get().post(ScriptureUpdateEvent(extras.getInt("position"),record!!))
      showToast(R.string.add_suc)
      finish()
    }

    // textChanges emits the current text at once, so Done gets its first state about 500 ms after
    // opening. debounce emits on RxJava's computation scheduler, so observeOn moves the view
    // updates back to the main thread.
    RxTextView.textChanges(findViewById<EditText>(R.id.etv_content))
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe { s ->
          findViewById<TextView>(R.id.tv_done).isEnabled = AbStrUtil.isEmpty(s.toString()).not()
          // The hovered state follows the enabled state, so both are true only when text is
          // present.
          findViewById<TextView>(R.id.tv_done).isHovered = AbStrUtil.isEmpty(s.toString()).not()
        }
  }
}
