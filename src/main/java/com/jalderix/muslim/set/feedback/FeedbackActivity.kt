/*
 * Collects a suggestion and an optional contact line, then hands them to an email app as subject
 * and body. Sending needs a non-empty suggestion. The screen closes as soon as the chooser is
 * launched.
 */
package com.jalderix.muslim.set.feedback

import android.content.Intent
import android.net.Uri
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.R
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : InitActivity() {

    override fun prepare() {
        setContentView(R.layout.activity_feedback)
        super.prepare()
    }

    override fun initData() {
        tv_back.setText(getString(R.string.Feedback))
        tv_back.setOnClickListener { finish() }
        tv_send.setOnClickListener {
            // Without a suggestion, only a prompt toast is shown and no intent is built.
            if (AbStrUtil.isEmpty(etv_sug.text.toString())) {
                showToast(R.string.feedback_input)
            } else {
                // For suggestion "Hi" and contact "x", the body is "Hi", then a newline and a
                // space, then the "from" string, then "x". An empty contact adds nothing.
                var inputText = etv_sug.text.toString() + (if (AbStrUtil.isEmpty(etv_contant.text.toString())) "" else "\n ${getString(R.string.from)}${etv_contant.text.toString()}")
                // ACTION_SENDTO with a mailto URI limits handlers to mail apps. The recipient
                // comes from a string resource.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feed_email)))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Feedback))
                intent.putExtra(Intent.EXTRA_TEXT, inputText)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(Intent.createChooser(intent, getString(R.string.choose_email)))

                // Finishing here closes the screen whether or not the mail is actually sent.
                finish()
            }
        }
    }

    override fun initView() {
    }

}
