/*
 * Lets the user write an azkar text and post it, then hands the server's reply back to the screen
 * that opened it. initData wires the clicks and a debounced text watcher that enables the send
 * button. sendAzkar builds a SendAzkarBean and passes it to httpManager. Because the activity is
 * the listener, the result comes back through onNext or onError. Leaving with text present goes
 * through a confirm dialog, and leaving with empty text finishes at once.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.sendAzkar

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.base.library.utils.FirebaseUtils
import com.base.muslim.dialog.DownloadDialog
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.send.SendAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.SendAzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.SuccessToast
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SendAzkarActivity : InitActivity() ,HttpOnNextListener, DownloadDialog.DownloadDialogListener {

    /**
     * Lazy, so the manager is built on the first send, with this activity as both context and
     * result listener.
     */
    private val httpManager by lazy {
        HttpManager(this, this)
    }

    /**
     * Fetched once, on the first send, and reused for later sends while the activity lives.
     */
    private val user by lazy {
        AzkarUtils.getUser()
    }

    override fun initView() {
    }

    override fun prepare() {
        super.prepare()
        setContentView(R.layout.azkar_activity_send_azkar_layout)
    }

    override fun initData() {
        setClickListeners()
        setSendBtnStatus()
    }

    /**
     * debounce emits on RxJava's computation scheduler, so observeOn moves the view updates back
     * to the main thread, and the subscription ends at DESTROY. Example: if the user types and
     * then deletes everything, the button is disabled 500 ms after the last keystroke.
     */
    private fun setSendBtnStatus() {
        val sendAzkarEditText = findViewById<EditText>(R.id.send_azkar_EditText)
        // The send button is only enabled once the text is non-empty
        RxTextView.textChanges(sendAzkarEditText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .compose(bindUntilEvent<String>(ActivityEvent.DESTROY))
                .subscribe {
                    val sendBtn = findViewById<TextView>(R.id.send_azkar_sendBtn)
                    // The colour uses the same emptiness test, so the enabled state and the colour
                    // stay in step.
                    sendBtn.isEnabled = !TextUtils.isEmpty(it)
                    sendBtn.setTextColor(resources.getColor(
                            if (TextUtils.isEmpty(it)) R.color.c_D6D6D6 else R.color.c_00732F))
                }
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.send_azkar_backBtn).run{
            setOnClickListener {
                showDropDialog()
            }
        }

        findViewById<TextView>(R.id.send_azkar_sendBtn).run {
            setOnClickListener {
                sendAzkar()
            }
        }
    }

    /**
     * Reads the text at click time rather than the debounced value, so text typed in the last 500
     * ms is still sent.
     */
    private fun sendAzkar() {
        val sendAzkarEditText = findViewById<EditText>(R.id.send_azkar_EditText)
        val content = sendAzkarEditText.text.toString()
        val sendAzkarBean = SendAzkarBean().apply {
            uid = user.id
            lang_type = user.localLg
            this.content = content
            country = user.city
            // Anonymous posting follows the checkbox state at the moment of sending.
            isIs_anonymous = findViewById<CheckBox>(R.id.CheckBox).isChecked
        }
        // No result is handled here: success arrives in onNext and failure in onError.
        httpManager.doHttpDeal(SendAzkarApi(sendAzkarBean))
    }

    private fun showDropDialog() {
        val sendAzkarEditText = findViewById<EditText>(R.id.send_azkar_EditText)
        // Empty text means nothing is lost, so the screen closes without asking.
        if(TextUtils.isEmpty(sendAzkarEditText.text.toString())) {
            finish()
            return
        }
        DownloadDialog(this, this).show(getString(R.string.tips_dialog_Drop), arrayOf(getString(R.string.azkar_drop_hint) + "\n"))
    }

    /**
     * Any callback from the drop dialog closes the screen, whatever view or type it reports. No
     * result is set, so the caller gets the default cancelled result.
     */
    override fun onClick(v: View, type: Any) {
        finish()
    }

    /**
     * Back takes the same empty-or-confirm path as the on-screen back button.
     */
    override fun onBackPressed() {
        showDropDialog()
    }

    override fun onNext(resulte: String, method: String) {
        SuccessToast.makeToast(this).show()

        FirebaseUtils.getInstance().report(getString(R.string.post_success))

        // The reply is parsed as an AzkarBean and returned under the key "send_azkar" with
        // RESULT_OK.
        val sendAzkar = JSONObject.parseObject(resulte, AzkarBean::class.java)
        val intent = Intent()
        intent.putExtra("send_azkar", sendAzkar)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * The screen stays open on failure, so the typed text is kept for another try.
     */
    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
    }

}
