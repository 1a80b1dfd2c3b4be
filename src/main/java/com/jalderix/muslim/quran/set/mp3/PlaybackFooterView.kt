/*
 * Builds a footer row for a recycler list that shows and edits two playback settings stored on the
 * shared user: the repeat mode and the repeat count. onCreateView must run before onBindView,
 * because it captures the context that the bind step uses for resources and dialogs. Each dialog
 * choice updates the label and writes the user back through ShareDataDb.
 */
package com.jalderix.muslim.quran.set.mp3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.dialog.ChoiceDialog
import com.jalderix.muslim.common.dialog.ChoiceListener

class PlaybackFooterView(val user: User) : RecyclerArrayAdapter.ItemView {
    /**
     * Assigned only in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onCreateView(parent: ViewGroup): View {
        context = parent.context
        return LayoutInflater.from(context)
            .inflate(R.layout.footer_play_sp, parent, false)
    }

    override fun onBindView(headerView: View) {
        val tvPeatTurn = headerView.findViewById<TextView>(R.id.tv_repeat)
        val tvPeatTime = headerView.findViewById<TextView>(R.id.tv_repeat_d)
        val turns = context.resources.getStringArray(R.array.peat_turn).asList()
        // spPlayType is kept as a numeric string that indexes peat_turn, so "2" shows the third
        // entry.
        tvPeatTurn.text = turns[Integer.parseInt(user.spPlayType)]
        headerView.findViewById<RelativeLayout>(R.id.rl_reit).setOnClickListener {
            // The dialog's preselected row is found by matching the label's current text back to
            // its index in the same list.
            ChoiceDialog(context, turns, turns.indexOf(tvPeatTurn.text.toString()), object : ChoiceListener {
                override fun onSelect(position: Int) {
                    user.spPlayType = position.toString()
                    ShareDataDb.getInstance().saveOrUpdate(user)
                    tvPeatTurn.text = turns[Integer.parseInt(user.spPlayType)]
                }

            }).show()
        }
        val times = context.resources.getStringArray(R.array.peat_time).asList()
        // rePlaySp holds 1..4 for a fixed count, anything larger means the last entry
        tvPeatTime.text = times[if (user.rePlaySp <= 4) user.rePlaySp - 1 else 4]
        headerView.findViewById<RelativeLayout>(R.id.rl_repeat).setOnClickListener {
            ChoiceDialog(context, times, times.indexOf(tvPeatTime.text.toString()), object : ChoiceListener {
                override fun onSelect(position: Int) {
                    tvPeatTime.text = times[position]
                    // Dialog positions 0 to 3 are stored as counts 1 to 4, and position 4 is
                    // stored as 10000, which the display mapping above turns back into index 4.
                    user.rePlaySp = if (position < 4) position + 1 else 10000
                    ShareDataDb.getInstance().saveOrUpdate(user)
                }
            }).show()
        }
    }
}
