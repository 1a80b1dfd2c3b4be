/*
 * Shows the Quran reading settings (translation, audio and font) from the shared User object, and
 * lets the user open sub-screens or pick a font. The translation and audio rows open their own
 * activities. When the user comes back, onResume reloads those two labels only if the shared
 * refresh flag is 5. The font row opens a ChoiceDialog that writes the choice to the User, saves
 * it and sets the flag to 7.
 */
package com.jalderix.muslim.quran.set

import android.widget.RelativeLayout
import android.widget.TextView
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.dialog.ChoiceDialog
import com.jalderix.muslim.common.dialog.ChoiceListener
import com.jalderix.muslim.quran.set.language.SetLanguageActivity
import com.jalderix.muslim.quran.set.mp3.Mp3SetActivity

class SpSettingActivity : InitActivity() {

    /**
     * Looked up once on first use; the cast throws if the shared store holds null or a non-User
     * value under this key.
     */
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    override fun prepare() {
        setContentView(R.layout.activity_sp_set)
        super.prepare()
    }

    override fun onResume() {
        super.onResume()
        // The labels are re-read only when the flag is 5. Resetting it to 0 means later resumes
        // skip the reload until something sets 5 again.
        if (user.getRefresh() == 5) {
            findViewById<TextView>(R.id.tv_lg_content).setText(user.getTranslateMsg())
            findViewById<TextView>(R.id.tv_mp3_content).setText(user.mp3Msg)
            user.setRefresh(0)
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).setText(getString(R.string.quran_set))
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_lg_content).setText(user.translateMsg)
        findViewById<TextView>(R.id.tv_mp3_content).setText(user.mp3Msg)
        findViewById<TextView>(R.id.tv_front_content).setText(user.spFont)
        findViewById<RelativeLayout>(R.id.rl_mp3).setOnClickListener { openActivity(Mp3SetActivity::class.java) }
        findViewById<RelativeLayout>(R.id.rl_lg).setOnClickListener { openActivity(SetLanguageActivity::class.java) }
        findViewById<RelativeLayout>(R.id.rl_font).setOnClickListener {
            // The two arrays are paired by index: fontNames[i] is the display name for fonts[i],
            // so they must have the same length.
            val fontNames = resources.getStringArray(com.base.library.R.array.sp_font_name).toList()
            val fonts = resources.getStringArray(com.base.library.R.array.sp_font).toList()
            // indexOf returns -1 when the saved file name is not in the array, and that -1 is
            // passed as the initial selection.
            val dialog = ChoiceDialog(this, fontNames, fonts.indexOf(user.spFontTtf), object : ChoiceListener {
                override fun onSelect(position: Int) {
                    user.spFont = fontNames[position]
                    user.spFontTtf = fonts[position]
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    findViewById<TextView>(R.id.tv_front_content).setText(user.spFont)
                    // This leaves the shared flag at 7. This screen's own onResume reacts only to
                    // 5, so it will not reload on that value.
                    user.setRefresh(7)
                }
            })
            dialog.show()
        }
    }

    override fun initView() {
    }
}
