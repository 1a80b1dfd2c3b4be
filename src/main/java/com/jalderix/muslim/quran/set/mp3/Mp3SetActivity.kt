/*
 * Lists recitation (mp3) languages and stores the user's choice, downloading the matching
 * scripture first when it is not yet in the database. initView starts the language request, and
 * onNext fills the adapter from mp3_lang. A click looks up the key built from mp3, transliteration
 * and translation codes in ScriptureDb. If the key is found, the choice is saved at once.
 * Otherwise a DownloadDialog opens, and its onClick callback fetches the book, parses and stores
 * it on an io thread through ScriptureSaver, then saves the choice on the main thread.
 * saveSelectedMp3 writes the choice into the shared User, persists it and sets its refresh flag.
 */
package com.jalderix.muslim.quran.set.mp3

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.retrofit_rx.observer.AbsObserver
import com.base.muslim.dialog.DownloadDialog
import com.base.muslim.dialog.DownloadDialog.DownloadDialogListener
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.api.LanguagesApi
import com.jalderix.muslim.common.downloadScripture.api.ScriptureApi
import com.jalderix.muslim.common.downloadScripture.bean.Book
import com.jalderix.muslim.common.downloadScripture.bean.MuslimLg
import com.jalderix.muslim.common.downloadScripture.bean.Scripture
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

@Suppress("UNCHECKED_CAST")
class Mp3SetActivity : InitActivity(), HttpOnNextListener, DownloadDialogListener {

    /**
     * One User instance is read by the adapter, the footer and the api, and it is changed in
     * saveSelectedMp3.
     */
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val mp3Adapter: Mp3LangAdapter by lazy { Mp3LangAdapter(this, user) }
    /**
     * Built with user.localLg. The translate and transliteration fields are copied in initView,
     * and mp3 and any are set for each download in onClick.
     */
    private val api:ScriptureApi by lazy { ScriptureApi(false, user.localLg) }
    private val lgApi:LanguagesApi by lazy { LanguagesApi() }
    private val httpManager:HttpManager by lazy { HttpManager(this, this) }
    /**
     * Takes no listener arguments; its result is consumed through the observable it returns in
     * onClick.
     */
    private val downManager by lazy{HttpManager()}


    override fun prepare() {
        setContentView(R.layout.activity_set_mp3)
        super.prepare()
    }
    override fun initView() {

        // These copies make a download fetch the same translation and transliteration that the
        // lookup key in onItemClick uses.
        api.translate = user.translate
        api.transliteration = user.transliteration
        // The reply arrives in onNext, tagged with lgApi.method.
        httpManager.doHttpDeal(lgApi)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).text=getString(R.string.Recitation)
        findViewById<TextView>(R.id.tv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<EasyRecyclerView>(R.id.erc).setLayoutManager(LinearLayoutManager(this))
        findViewById<EasyRecyclerView>(R.id.erc).adapter = mp3Adapter

        // footer
        mp3Adapter.addFooter(PlaybackFooterView(user))
        // set listener
        mp3Adapter.setOnItemClickListener(object :RecyclerArrayAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val bean = mp3Adapter.getItem(position)
                // For example, lang_code "a", transliteration "b" and translate "c" give the key
                // "a|b|c".
                val key = "${bean.lang_code}|${user.transliteration}|${user.translate}"

                // 判断是否需要 下载
                if (ScriptureDb.getInstance().queryCountBy(key) > 0L) {
                    saveSelectedMp3(bean)
                } else {
                    // The activity is the dialog's listener, so confirming leads to onClick below.
                    DownloadDialog(this@Mp3SetActivity, this@Mp3SetActivity).apply {
                        showDialog(getString(R.string.Done), bean, getString(R.string.down_sp))
                    }
                }
            }

        })

    }

    override fun onClick(v: View, any: Any) {
        // The bean is kept on api so that onNext can save it once the download succeeds.
        api.any=any
        api.mp3 = (any as MuslimLg.Mp3LangBean).lang_code
        // Parsing and database writes run on an io thread, and the observer callbacks return to
        // the main thread for the UI.
        downManager.doHttpDeal(api)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(ScriptureSaver)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AbsObserver<Boolean>() {
                    // Always true when emitted; a parse or save exception goes to onError instead.
                    override fun onNext(saved: Boolean) {
                        saveSelectedMp3(api.any)
                        showToast(R.string.load_sp_suc)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                        showToast(R.string.http_failed)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The loading indicator shows at subscription and is hidden in onComplete
                        // or onError.
                        showLoading(false, null)
                    }
                })
    }

    override fun onNext(resulte: String, method: String) {
        // Only the language-list response is handled here; other methods are ignored.
        if (method == lgApi.method) {
            val lg = JSONObject.parseObject(resulte, MuslimLg::class.java)
            // Appends the mp3 entries to whatever the adapter already holds.
            mp3Adapter.addAll(lg.mp3_lang)
        }
    }

    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
    }

    private object ScriptureSaver : Function<String, Boolean> {
        //解析并存储经文内容
        @Throws(Exception::class)
        override fun apply(t: String): Boolean = saveBook(t)

        // 存储
        @Throws(Exception::class)
        fun saveBook(text: String): Boolean {
            val book = JSONObject.parseObject(text, Book::class.java)
            // Each sura's catalog is saved as it comes and the ayas of all suras in one transaction
            // at the end; an exception here fails the whole download with no aya of the key stored.
            val ayas = ArrayList<Scripture>()
            for (catalog in book.suras) {
                ScriptureCatalogDb.getInstance().save(catalog)
                // Suras without ayas still have their catalog saved and add no rows.
                catalog.ayas?.let { ayas.addAll(it) }
            }
            ScriptureDb.getInstance().save(ayas)
            return true
        }
    }

    private fun saveSelectedMp3(obj: Any?) {
        // Ignores null and any other type.
        if(obj !is MuslimLg.Mp3LangBean) return
        user.mp3 = obj.lang_code
        // Stored as display name followed by the author in parentheses, e.g. "Name(Author)".
        user.mp3Msg = obj.display_name + "(" + obj.author + ")"
        ShareDataDb.getInstance().saveOrUpdate(user)
        // The rows are rebound after user.mp3 changes.
        mp3Adapter.notifyDataSetChanged()
        // 标记刷新
        user.refresh = 5
    }
}
