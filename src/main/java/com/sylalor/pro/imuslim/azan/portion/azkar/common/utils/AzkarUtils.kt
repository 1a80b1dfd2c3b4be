/*
 * Helpers for the azkar screens: toast display, reading the stored user and its language, a login
 * gate, date formatting and a send-button switch driven by typed text. getUserLanguage and isLogin
 * both go through getUser, which casts the shared USER value to User.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.utils

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.base.library.utils.AbDateUtil
import com.base.library.utils.AbToastUtil
import com.base.router.Router
import com.base.share_data.ShareSparse
import com.base.share_data.user.User

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

object AzkarUtils {
    fun showToast(context: Context, msg: String) {
        AbToastUtil.showToast(context, msg)
    }

    fun getUser(): User {
        return ShareSparse.getValueBy(ShareSparse.USER) as User
    }

    fun getUserLanguage(): String {
        val localLg = getUser().localLg
        // Falls back to "ar_IL" when localLg is null or empty.
        return if (TextUtils.isEmpty(localLg)) "ar_IL" else localLg
    }

    fun isLogin(context: Context): Boolean {
        if (getUser() == null || !getUser().isLogin) {
            // Opens the login screen before returning false, so callers only need to check the
            // result.
            Router.open(context, "com.base.muslim.user.login.LoginActivity")
            return false
        }

        return true
    }

    fun getCreateTime(createTime: Long): String {
        // Joins day/month and hour:minute with a space, e.g. "05/03 14:20".
        return AbDateUtil.getStringByFormat(createTime, "dd/MM") + " " + AbDateUtil.getStringByFormat(
            createTime,
            "HH:mm"
        )
    }

    fun setEditTextChangeListener(et: EditText, sendBtn: TextView) {
        RxTextView.textChanges(et)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map({ it.toString() })
            .subscribe {
                // Empty text disables the button and dims it to half opacity.
                sendBtn.isEnabled = !TextUtils.isEmpty(it)
                sendBtn.alpha = if (TextUtils.isEmpty(it)) 0.5f else 1f
            }
    }
}
