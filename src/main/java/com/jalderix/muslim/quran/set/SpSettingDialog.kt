/*
 * Bottom sheet of reading options: a progress switch saved to the shared User, favorite and note
 * counts, links to those screens with an analytics report, and, in day theme only, a horizontal
 * list of backgrounds. The background list starts with one bundled asset. Entries fetched through
 * QuranBackApi arrive in onNext and are appended to the same adapter. Tapping a background other
 * than the current one stores its path on the User and posts ScriptureBgUpdateEvent on RxBus. All
 * view lookups go through requireView, so they are valid only between onCreateView and
 * onDestroyView.
 */
package com.jalderix.muslim.quran.set

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.base.library.utils.FirebaseUtils
import com.base.muslim.theme.ThemeManager
import com.base.muslim.view.ArNumberTextView
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.quran.common.api.QuranBackApi
import com.jalderix.muslim.quran.common.bean.QuranBackground
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb
import com.jalderix.muslim.quran.common.event.ScriptureBgUpdateEvent
import com.jalderix.muslim.quran.favorite.FavoriteScriptureActivity
import com.jalderix.muslim.quran.note.detail.ScriptureNoteDetailActivity
import com.jalderix.muslim.quran.set.background.QuranBackgroundAdapter

class SpSettingDialog : BottomSheetDialogFragment(), HttpOnNextListener {
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    /**
     * Built on first request; the host activity must be an RxAppCompatActivity or the cast throws.
     */
    private val httpManager: HttpManager by lazy { HttpManager(this, context as RxAppCompatActivity) }
    /**
     * context!! throws if the fragment is detached, so the adapter must first be touched while
     * attached.
     */
    private val adapter: QuranBackgroundAdapter by lazy { QuranBackgroundAdapter(context!!) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_sp_set, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the bottom-sheet theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, com.base.library.R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Throws if the view has not been created yet or has already been destroyed.
     */
    private fun requireView(): View = view!!

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up on every creation, a restore included, as a restored sheet has new views
        initThemeViews()
        initListeners()
    }

    fun initThemeViews() {
        // Outside day mode, this block is skipped: no request is sent, and the label and list keep
        // their layout visibility.
        if (ThemeManager.getMode() === ThemeManager.ThemeMode.DAY) {
            requireView().findViewById<TextView>(R.id.tv_bg).setVisibility(View.VISIBLE)
            requireView().findViewById<EasyRecyclerView>(R.id.erc).setVisibility(View.VISIBLE)
            requireView().findViewById<EasyRecyclerView>(R.id.erc).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<EasyRecyclerView>(R.id.erc).adapter = adapter
            httpManager.doHttpDeal(QuranBackApi())
            // The bundled entry is added synchronously. Server entries are appended later by
            // onNext, after it if the response arrives after this line.
            adapter.add(QuranBackground("file:///android_asset/wallpaper/sp_wallpaper_1.png"))
        }
    }

    override fun onResume() {
        super.onResume()
        // The counts are re-queried on every resume, so they reflect changes made in the favorite
        // or note screens opened from this sheet.
        requireView().findViewById<ArNumberTextView>(R.id.tv_fv_number).setText(ScriptureRecordDb.getInstance().queryCountFv(user).toString())
        requireView().findViewById<ArNumberTextView>(R.id.tv_note_number).setText(ScriptureRecordDb.getInstance().queryCountNote(user).toString())
    }

    fun initListeners() {
        requireView().findViewById<Switch>(R.id.switch_pg).setChecked(user.scriptureProgress)
        requireView().findViewById<Switch>(R.id.switch_pg).setOnClickListener {
            // The click fires after the switch toggles, so isChecked is already the new value; the
            // whole User is then saved.
            user.scriptureProgress = requireView().findViewById<Switch>(R.id.switch_pg).isChecked
            ShareDataDb.getInstance().saveOrUpdate(user)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_fv).setOnClickListener {
            startPage(FavoriteScriptureActivity::class.java)
            FirebaseUtils.getInstance().report(resources.getString(com.base.library.R.string.favorite_ID))
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_note).setOnClickListener {
            startPage(ScriptureNoteDetailActivity::class.java)
            FirebaseUtils.getInstance().report(resources.getString(com.base.library.R.string.notes_ID))
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        adapter.setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener { position ->
            if (user.spReadBg != adapter.getItem(position).getPath() && ThemeManager.getMode() === ThemeManager.ThemeMode.DAY) {
                user.spReadBg = adapter.getItem(position).getPath()
                RxBus.get().post(ScriptureBgUpdateEvent())
            }
        })
    }

    /**
     * Errors are ignored, so on failure the list holds only the bundled entry.
     */
    override fun onError(e: ApiException, method: String) {
    }

    /**
     * The method name is not checked, so any response handled by this manager is parsed as a JSON
     * array of QuranBackground and added to the list.
     */
    override fun onNext(resulte: String, method: String) {
        adapter.addAll(JSONObject.parseArray(resulte, QuranBackground::class.java))
    }

    private fun startPage(c: Class<*>) {
        startActivity(Intent(context, c))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
