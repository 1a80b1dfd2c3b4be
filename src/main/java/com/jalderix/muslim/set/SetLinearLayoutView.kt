/*
 * Builds a settings screen as a LinearLayout that inflates its own layout when constructed and
 * then wires each row. Three rows (Asr juristic method, high-latitude adjustment and calculation
 * method) each show a label indexed by an int field of the shared user. Choosing one in a
 * ChoiceDialog updates the label and the field, reschedules prayer alarms, persists the user and
 * calls setRefresh(2). The remaining rows report an analytics event, start an activity, or do
 * both. refreshLoginStatus switches between the profile block and the login prompts, and because
 * it is public it can be called again after the login state changes.
 */
package com.jalderix.muslim.set

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.library.utils.AbAppUtil
import com.base.library.utils.FirebaseUtils
import com.joooonho.SelectableRoundedImageView
import com.base.muslim.user.login.LoginActivity
import com.base.muslim.user.login.ModifyUserActivity
import com.base.muslim.user.login.SignUpActivity
import com.base.router.Router
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.dialog.ChoiceDialog
import com.jalderix.muslim.common.dialog.ChoiceListener
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler
import com.jalderix.muslim.set.about.AboutActivity
import com.jalderix.muslim.set.feedback.FeedbackActivity

class SetLinearLayoutView : LinearLayout {
    /**
     * Resolved on first access, which happens during construction in initView; the cast throws if
     * the stored value is null or not a User.
     */
    private val user: User by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the superclass constructor for every constructor, so the view is inflated and
     * wired whichever constructor the framework uses.
     */
    init {
        init()
    }

    private fun init() {
        // initView must come first because refreshLoginStatus looks up views that exist only after
        // the layout is inflated.
        initView()
        refreshLoginStatus()
    }

    private fun initView() {
        inflate(context, R.layout.fragment_set, this)
        val asrValues = resources.getStringArray(R.array.asrc).asList()
        val tvAsrContent = findViewById<TextView>(R.id.tv_asr_content)
        // asrJuristic is used directly as an index into asrc, so 1 shows the second entry; a value
        // outside the array throws.
        tvAsrContent.text = asrValues[user.asrJuristic]
        findViewById<RelativeLayout>(R.id.rl_asr).setOnClickListener {
            reportEvent(com.base.library.R.string.click_asr)
            ChoiceDialog(context, asrValues, user.asrJuristic, object : ChoiceListener {
                override fun onSelect(position: Int) {
                    (findViewById<TextView>(R.id.tv_asr_content)).text = asrValues[position]
                    user.asrJuristic = position
                    // Alarms are rescheduled from the updated user before it is saved, so they use
                    // the newly chosen value.
                    PrayerScheduler().schedulePrayerAlarms(user)
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    user.setRefresh(2)
                }

            }).show()
        }
        val calValues = resources.getStringArray(R.array.cal_h).asList()
        val tvCalContent = findViewById<TextView>(R.id.tv_cal_content)
        // adjustHighLats indexes cal_h in the same way, and the dialog opens with that index
        // preselected.
        tvCalContent.text = calValues[user.adjustHighLats]
        findViewById<RelativeLayout>(R.id.rl_cal_h).setOnClickListener {
            reportEvent(com.base.library.R.string.click_high)
            ChoiceDialog(context, calValues, user.adjustHighLats, object : ChoiceListener {
                override fun onSelect(position: Int) {
                    (findViewById<TextView>(R.id.tv_cal_content)).text = calValues[position]
                    user.adjustHighLats = position
                    PrayerScheduler().schedulePrayerAlarms(user)
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    user.setRefresh(2)
                }

            }).show()
        }
        val methodValues = resources.getStringArray(R.array.Calculation_Methods).asList()
        val tvMethodContent = findViewById<TextView>(R.id.tv_method_content)
        tvMethodContent.text = methodValues[user.calcMethod]
        // Unlike the two rows above, this row reports no analytics event before opening its
        // dialog.
        findViewById<RelativeLayout>(R.id.rl_method).setOnClickListener {
            ChoiceDialog(context, methodValues, user.calcMethod, object : ChoiceListener {
                override fun onSelect(position: Int) {
                    (findViewById<TextView>(R.id.tv_method_content)).text = methodValues[position]
                    user.calcMethod = position
                    PrayerScheduler().schedulePrayerAlarms(user)
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    user.setRefresh(2)
                }

            }).show()
        }
        findViewById<TextView>(R.id.feed_back).setOnClickListener {
            reportEvent(com.base.library.R.string.click_feedback)
            openActivity(FeedbackActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            // Shares the app name together with the download URL string; the fourth argument is
            // passed as null.
            AbAppUtil.shareMsg(
                context, context.getString(R.string.app_name),
                context.getString(com.base.library.R.string.app_downloadUrl), null
            )
            reportEvent(com.base.library.R.string.shareapp)
        }
        findViewById<TextView>(R.id.tv_about).setOnClickListener {
            reportEvent(com.base.library.R.string.click_aboutus)
            openActivity(AboutActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_sign_tag).setOnClickListener { openActivity(SignUpActivity::class.java) }
        findViewById<TextView>(R.id.tv_login_tag).setOnClickListener { openActivity(LoginActivity::class.java) }
        findViewById<RelativeLayout>(R.id.rl_user_tag).setOnClickListener { openActivity(ModifyUserActivity::class.java) }
        // The target is named by its fully qualified class name as a string and resolved through
        // Router, not by a class reference.
        findViewById<TextView>(R.id.tv_azaka).setOnClickListener { Router.open(context, "com.sylalor.pro.imuslim.azan.portion.azkar.myAzkar.MyAzkarActivity") }

    }

    fun refreshLoginStatus() {
        // When logged in, shows the profile block with the avatar (a placeholder while loading)
        // and the name, plus the azkar entry; otherwise hides both and shows the sign-up and login
        // prompts.
        if (user.isLogin) {
            findViewById<RelativeLayout>(R.id.rl_user_tag).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_login_tag).visibility = View.GONE
            Glide.with(context).asBitmap().load(user.avatar)
                .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
                .into(findViewById<SelectableRoundedImageView>(R.id.iv_user))
            findViewById<TextView>(R.id.tv_user_name).text = user.userName
            findViewById<TextView>(R.id.tv_azaka).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_user_tag).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_login_tag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_azaka).visibility = View.GONE
        }
    }

    private fun openActivity(clazz: Class<*>) {
        // Starts the activity from this view's context with a plain explicit intent that carries
        // no extras or flags.
        Intent(context, clazz).apply {
            context.startActivity(this)
        }
    }

    /**
     * Resolves the string resource and passes the resulting text to the analytics reporter as the
     * event name.
     */
    private fun reportEvent(stringId: Int) = FirebaseUtils.getInstance().report(context.getString(stringId))

}
