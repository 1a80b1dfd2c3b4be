package com.jalderix.muslim.main

import android.os.Bundle
import com.base.library.retrofit_rx.http.HttpManager
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.jalderix.muslim.common.downloadScripture.api.ScriptureApi
import com.jalderix.muslim.quran.common.utils.ScriptureParseUtil
import com.jalderix.muslim.quran.set.language.SetLanguageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The launcher. The first start (no app language yet) takes the device's language, downloads the Quran text in
 * it and opens MainActivity with the guide; later starts open MainActivity at once.
 */
class SplashActivity : InitActivity() {
    /**
     * The cast runs at first use, so a null from getValueBy, before ShareSparse.init, throws here.
     */
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    override fun initView() {
        // A saved app language marks a later start.
        if (user.localLg.isNotEmpty()) return openActivityAndFinish(MainActivity::class.java)
        // For example "en_US"; a locale with no country gives "en_".
        user.localLg = Locale.getDefault().run { "${language}_$country" }
        // Saved before the download, so the next start goes straight to MainActivity even if this
        // download never finishes.
        ShareDataDb.getInstance().saveOrUpdate(user)
        // A failed download still opens MainActivity; the Quran settings stay the way to get the text.
        HttpManager().doHttpDeal(ScriptureApi(true, user.localLg))
                .observeOn(Schedulers.newThread())
                .map { SetLanguageActivity.ScriptureSaver.saveScripture(ScriptureParseUtil.parseScripture(it)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openMain() }, { openMain() })
    }

    override fun initData() {
    }

    /**
     * Only this first-start path passes first_in = true.
     */
    private fun openMain() = openActivityAndFinish(MainActivity::class.java, Bundle().apply { putBoolean("first_in", true) })
}
