/*
 * Hosts five tab fragments in one container, switched by a row of radio buttons, and adds a
 * first-run guide animation, an app version check and an exit path. During setup, a saved tab
 * index is restored when the stored user's refresh flag is 8, and an update request is sent whose
 * reply arrives in onNext. onPause saves the current tab index under the same key that the restore
 * reads. TodayFragment reports back through onValue, which opens the drawer or selects the Quran
 * or Qibla tab. An intent carrying an "exit" extra, seen in onNewIntent, finishes the activity.
 */
package com.jalderix.muslim.main

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.utils.AbAppUtil
import com.base.library.utils.AbSharedUtil
import com.base.muslim.base.activity.InitActivity
import com.base.router.Router
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.player.ValueListener
import com.jalderix.muslim.main.alarm.AlarmService
import com.jalderix.muslim.main.common.api.AppUpdateApi
import com.jalderix.muslim.main.common.bean.AppVersion
import com.jalderix.muslim.main.dialog.AppUpdateDialog
import com.jalderix.muslim.qibla.QiblaFragment
import com.jalderix.muslim.quran.QuranFragment
import com.jalderix.muslim.set.SetLinearLayoutView
import com.jalderix.muslim.today.TodayFragment

class MainActivity : InitActivity(), HttpOnNextListener, ValueListener {
    private var guideAnimation: AnimationDrawable? = null

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * Read from ShareSparse on first access; syncRefreshState reads and rewrites its refresh
     * field.
     */
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    /**
     * This activity is passed for both arguments and implements HttpOnNextListener; replies are
     * handled in onNext and onError below.
     */
    private val httpManager: HttpManager by lazy { HttpManager(this,this) }

    override fun isActive() {
        super.isActive()
        onReady()
    }

    override fun prepare() {
        setContentView(R.layout.activity_main)
        super.prepare()
    }


    override fun initView() {
        // Restores the saved tab index before the update request is sent.
        syncRefreshState()
        //版本更新检测
        httpManager.doHttpDeal(AppUpdateApi())
    }

    override fun initData() {
        val today = TodayFragment()
        today.listener = this

        // The order of this list fixes the indexes used by switchFragment below: 0 Today, 1 Quran,
        // 2 Qibla, 3 azkar, 4 channel, with the last two built from class names through Router.
        setupFragments(R.id.fl_content,
                arrayListOf(
                        today,
                        QuranFragment(),
                        QiblaFragment(),
                        Router.createFragment("com.sylalor.pro.imuslim.azan.portion.azkar.AzkarFragment"),
                        Router.createFragment("com.sylalor.pro.imuslim.azan.social.channel.ChannelFragment")
                )
        )

        // Setting isChecked on a RadioButton does not fire its click listener, so no switch or
        // report happens here at start.
        findViewById<RadioButton>(R.id.btn_workship).isChecked = true
        findViewById<RadioButton>(R.id.btn_workship).setOnClickListener {
            reportResource(com.base.library.R.string.click_prayers)
            switchFragment(0)
        }
        findViewById<RadioButton>(R.id.btn_scripture).setOnClickListener {
            switchFragment(1)
            reportResource(com.base.library.R.string.click_button_quran)
        }
        findViewById<RadioButton>(R.id.btn_location).setOnClickListener {
            switchFragment(2)
            reportResource(com.base.library.R.string.click_button_qibla)
        }
        findViewById<RadioButton>(R.id.btn_az).setOnClickListener {
            switchFragment(3)
            reportResource(com.base.library.R.string.click_duas)
        }
        findViewById<RadioButton>(R.id.btn_channel).setOnClickListener {
            switchFragment(4)
            reportResource(com.base.library.R.string.click_channel)
        }

    }

    private fun syncRefreshState() {
        // 8 is the only refresh value acted on; after the saved index is read, the flag is reset
        // to 0 and the user is saved, so the restore happens once.
        if (8 == user.refresh) {
            currentIndex = AbSharedUtil.getInt(this, "postion")
            user.refresh = 0
            ShareDataDb.getInstance().saveOrUpdate(user)
        }
    }

    override fun onReady() {
        super.onReady()
        //初始化欢迎动画页
        val bundle = extras
        if (bundle != null) {
            // The guide shows only when the launch extras carry first_in = true; fl_guid and
            // iv_guid exist only after the ViewStub is inflated.
            if (bundle.getBoolean("first_in")) {
                findViewById<ViewStub>(R.id.vs_guide).inflate()
                guideAnimation = (resources.getDrawable(R.drawable.home_guid_slip) as AnimationDrawable)
                findViewById<ImageView>(R.id.iv_guid).setBackgroundDrawable(guideAnimation)
                guideAnimation?.start()
                findViewById<FrameLayout>(R.id.fl_guid).setOnClickListener { hideGuide() }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Any running AlarmService is stopped each time the activity comes to the foreground.
        stopService(Intent(this, AlarmService::class.java))
        findViewById<SetLinearLayoutView>(R.id.set_view).refreshLoginStatus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("exit")) finish()
    }

    override fun onBackPressed() {
    // Press twice to exit: a press more than 2000 ms after the last toast shows the toast again
    // and restarts the window. For example, presses at 10000 and 11500 finish the activity, while
    // presses at 10000 and 12500 each show the toast.
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(R.string.exit_noti)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    override fun onPause() {
        //缓存fragment 的位置索引
        AbSharedUtil.putInt(this, "postion", currentIndex)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The guide is torn down only when the activity is finishing, not on an ordinary stop.
        if (isFinishing)
            hideGuide()
    }

    private fun hideGuide() {
        // Does nothing if the guide was never shown (null) or its animation has stopped, so
        // repeated calls are harmless.
        guideAnimation?.apply {
            if (isRunning) {
                stop()
                findViewById<FrameLayout>(R.id.fl_guid).visibility = View.GONE
            }
        }
    }

    /**
     * Values other than 1, 2 and 3 are ignored. For 2 and 3 the button is checked and then
     * clicked, so its own listener switches the fragment and reports the click.
     */
    override fun onValue(value: Int) {
        when (value) {
            1 -> findViewById<DrawerLayout>(R.id.dl).openDrawer(Gravity.START)
            2 -> {
                findViewById<RadioButton>(R.id.btn_scripture).isChecked = true
                findViewById<RadioButton>(R.id.btn_scripture).callOnClick()
            }
            3 -> {
                findViewById<RadioButton>(R.id.btn_location).isChecked = true
                findViewById<RadioButton>(R.id.btn_location).callOnClick()
            }
        }
    }

    override fun onNext(resulte: String, method: String) {
        val appVersion = JSONObject.parseObject(resulte, AppVersion::class.java)
        val localVersion = AbAppUtil.getVersionName(this)
        // Stored on the bean so the dialog can show the installed version.
        appVersion.localVersion = localVersion
        val version = appVersion.version
        // An update is offered when the local version name does not contain the server version
        // string. For example, local V1.2.3 with server 1.2.3 shows nothing, while server 1.2.4
        // shows the dialog.
        if (!localVersion.contains(version)) {
            AppUpdateDialog(this, appVersion).show()
        }
    }

    /**
     * Failures of the update check are ignored.
     */
    override fun onError(e: ApiException, method: String) {

    }

}
