/*
 * Shows the scripture catalog for the user's language, plus a card that resumes saved reading
 * progress, and opens the detail screen from either one. The catalog is read from
 * ScriptureCatalogDb the first time the fragment is visible, and the loaded flag tracks that.
 * onResume reuses onHiddenChanged, so the same load and card update run for both resume and
 * show/hide. Progress comes from the shared User as a "&"-separated string whose third part is a
 * chapter id.
 */
package com.jalderix.muslim.quran

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.decoration.DividerDecoration
import com.base.library.utils.AbStrUtil
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.fragment.BaseFragment
import com.base.muslim.view.ArNumberTextView
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.quran.adapter.ScriptureCatalogAdapter
import com.jalderix.muslim.quran.detail.ScriptureDetailActivity
import com.jalderix.muslim.quran.search.SearchActivity
import com.jalderix.muslim.quran.set.SpSettingActivity

class QuranFragment : BaseFragment() {
    /**
     * Shared user object; this fragment reads its language and progress string and reads and
     * resets its refresh value.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val adapter by lazy { ScriptureCatalogAdapter(getAppCompatActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scripture, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Running the show/hide handler here lets the first load and the history card update also
        // happen when the fragment resumes.
        onHiddenChanged(isHidden)
        // Only a refresh value of 7 redraws the loaded rows; setting it back to 0 limits the
        // redraw to one per request.
        if (7 == user.refresh) {
            user.refresh = 0
            adapter.notifyDataSetChanged()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The loaded flag limits the catalog query and addAll to the first visible call.
        if (!hidden && !loaded) {
            val data = ScriptureCatalogDb.getInstance().queryAll(user.localLg)
            adapter.addAll(data)
            loaded = true
        }
        // The card is updated on every visible call, so progress saved on another screen shows up
        // when the user returns.
        if (!isHidden) {
            if (hasScriptureProgress()) {
                view!!.findViewById<RelativeLayout>(R.id.rl_history).visibility =
                        View.VISIBLE
                // Saved progress has the form "title&position&chapterId".
                val split = user.scriptureProgressP.split("&")
                // With fewer than three parts there is no chapter id, so the card is shown but its
                // texts are left unchanged.
                if (split.size > 2) {
                    val chapter = ScriptureCatalogDb.getInstance().queryBy(split[2])
                    view!!.findViewById<TextView>(R.id.tv_history_title).text = chapter.title
                    view!!.findViewById<ArNumberTextView>(R.id.tv_history_content).text =
                            "${chapter.translate_title}(${chapter.count})"
                }
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rl_history).visibility =
                        View.GONE
            }
        }
    }

    private fun hasScriptureProgress(): Boolean {
        // The card needs both the flag and a non-empty progress string; if either is missing, it
        // is hidden.
        return user.scriptureProgress && !AbStrUtil.isEmpty(user.scriptureProgressP)
    }

    override fun initView() {

    }

    override fun init() {
        super.init()
        // The listeners look up views through view!!, so this needs the inflated view.
        bindClickListeners()
    }

    override fun initData() {
        val decoration = DividerDecoration(
                resources.getColor(com.base.library.R.color.bg_no),
                AbViewUtil.dip2px(context, 8f).toInt(), 0, 0)
        view!!.findViewById<EasyRecyclerView>(R.id.erc).addItemDecoration(decoration) // 添加分割线。
        view!!.findViewById<EasyRecyclerView>(R.id.erc).layoutManager =
                LinearLayoutManager(getAppCompatActivity())
        view!!.findViewById<EasyRecyclerView>(R.id.erc).adapter = adapter

        // Negative positions are ignored, so no item is read for them.
        adapter.setOnItemClickListener { position ->
            if (position < 0) {
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            bundle.putString("title", adapter.getItem(position).title)
            bundle.putString("clId", adapter.getItem(position).display_id)
            // Opening from the list passes -1 as ph, while the history card passes the saved
            // position.
            bundle.putInt("ph", -1)
            openActivity(ScriptureDetailActivity::class.java, bundle)
            reportResource(com.base.library.R.string.click_Quran_chapter)
        }
    }

    private fun bindClickListeners() {
        view!!.findViewById<RelativeLayout>(R.id.rl_history).setOnClickListener {
            val bundle = Bundle()
            val split = user.scriptureProgressP.split("&")
            // The parts are title, position and chapter id: "Intro&12&3" opens chapter 3 at
            // position 12 with the title Intro.
            if (split.size > 2) {
                bundle.putString("title", split[0])
                bundle.putString("clId", split[2])
                bundle.putInt("ph", split[1].toInt())
                openActivity(ScriptureDetailActivity::class.java, bundle)
            }
        }
        view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            openActivity(SearchActivity::class.java)

            report(context!!.getString(com.base.library.R.string.dv_click_index))
        }

        view!!.findViewById<ImageView>(R.id.iv_set).setOnClickListener {
            openActivity(SpSettingActivity::class.java)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
