/*
 * Builds the about screen. The back label closes it, the version text comes from AbAppUtil, and
 * the update label hands off to AbAppUtil.updateApp. Repeated logo taps open FixBaseUrlActivity.
 * The layout is set before super.prepare runs.
 */
package com.jalderix.muslim.set.about

import com.base.library.utils.AbAppUtil
import com.base.muslim.base.activity.InitActivity
import com.sylalor.pro.imuslim.azan.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : InitActivity() {

    private var clickCount = 0

    override fun prepare() {
        setContentView(R.layout.activity_about)
        super.prepare()
    }

    override fun initData() {
        tv_back.setText(getString(R.string.About_us))
        tv_back.setOnClickListener { finish() }
        tv_version.setText(AbAppUtil.getVersionName(this))
        tv_update.setOnClickListener {
            AbAppUtil.updateApp(this)
        }
        // Repeated taps on the logo open the base URL editor
        iv_wl_logo.setOnClickListener {
            // Post-increment compares the old count, so the first open comes on the seventh tap
            // (old value 6 > 5). The count is never reset, so every later tap opens the editor
            // again.
            if (clickCount++ > 5) {
                openActivity(FixBaseUrlActivity::class.java)
            }
        }
    }

    override fun initView() {
    }

}
