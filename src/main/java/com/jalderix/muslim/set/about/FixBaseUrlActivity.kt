/*
 * Edits the shared BaseApi.BASE_URL. The field starts with the current value, and the fix label
 * writes the text back only when it is non-empty, then confirms with a toast and closes.
 */
package com.jalderix.muslim.set.about

import com.base.library.retrofit_rx.Api.BaseApi
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.R
import kotlinx.android.synthetic.main.activity_fix_baseurl.*

class FixBaseUrlActivity : InitActivity() {


    override fun prepare() {
        setContentView(R.layout.activity_fix_baseurl)
        super.prepare()
    }

    override fun initData() {
        tv_back.setText("Fix Url")
        tv_version_web.setText("Wv: " + getString(R.string.versionWeb))
        tv_back.setOnClickListener { finish() }
        etv_url.setText(BaseApi.BASE_URL)
        tv_fix.setOnClickListener {
            // Empty input shows an error toast and leaves BASE_URL unchanged. The screen stays
            // open for another try.
            if (AbStrUtil.isEmpty(etv_url.text.toString())) {
                showToast(getString(R.string.input_error))
                return@setOnClickListener
            }
            // The raw field text is stored without any format check.
            BaseApi.BASE_URL = etv_url.text.toString()
            showToast("fix success")
            finish()
        }
    }

    override fun initView() {
    }

}
