/*
 * Shows the server's version and change notes beside the installed version, with an update button
 * that opens the download URL and a close button. Close and back both go through onBackPressed.
 * For a forced update, that relaunches MainActivity with an "exit" extra so it finishes; in every
 * case the dialog is then dismissed.
 */
package com.jalderix.muslim.main.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.base.muslim.base.dialog.BaseDialog
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.main.MainActivity
import com.jalderix.muslim.main.common.bean.AppVersion

class  AppUpdateDialog(context: Context, private val appVersion: AppVersion) : BaseDialog(context, com.base.library.R.style.custom_dialog2) {


    init {
        // Only the close button or back can dismiss the dialog; touching outside does nothing.
        setCanceledOnTouchOutside(false)
        init(R.layout.dialog_app_remind_update)
    }

    override fun initWidget() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appVersion.download_url)
                // Any exception from parsing or starting is caught and printed before dismiss
                // runs, so the dialog stays open.
                context.startActivity(Intent.createChooser(intent, "choose app"))
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val curVersion = findViewById<TextView>(R.id.tv_current_version)
        // Every "V" is stripped from the local version name, so V2.0.1 shows as 2.0.1.
        curVersion.text = "${context.getString(R.string.your_version)}  ${(appVersion.localVersion).replace("V", "")}"
        val upContent = findViewById<TextView>(R.id.tv_up_content)
        // The change notes are rendered as HTML.
        upContent.text = Html.fromHtml(appVersion.changes)
        val version = findViewById<TextView>(R.id.tv_version)
        version.text = appVersion.version
    }

    override fun initResource() {

    }

    override fun onBackPressed() {
        // For a non-forced update, closing only dismisses the dialog.
        if (appVersion.isForce_update) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("exit", true)
            context.startActivity(intent)
        }
        dismiss()
    }
}
