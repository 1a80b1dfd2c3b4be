/*
 * Lets the user pick the transliteration and translation used for the Quran text, and downloads
 * scripture for a combination that is not stored yet. On start it requests the language list, and
 * the reply fills a header with phonetic languages and the list with translation languages. A
 * choice from either builds a key from the mp3, transliteration and translation codes. If
 * ScriptureDb already has rows for that key, the choice is applied at once; otherwise a
 * DownloadDialog is shown. Confirming the dialog calls onClick, which downloads the book, saves it
 * off the main thread and then applies the choice, updating the shared User, refreshing the list
 * and persisting the user.
 */
package com.jalderix.muslim.quran.set.language

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.retrofit_rx.observer.AbsObserver
import com.base.muslim.dialog.DownloadDialog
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
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.common.downloadScripture.db.ScriptureDb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_set_lg.*

/**
 * @description: 翻译语言选择
 */
class SetLanguageActivity() : InitActivity(), HttpOnNextListener, DownloadDialog.DownloadDialogListener,
    LanguageSelectListener {
    // Shared User read from ShareSparse; its mp3, transliteration and translate fields form the
    // scripture lookup keys, and handleSelection updates them.
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val lgAdapter: TranslationLangAdapter by lazy {
        TranslationLangAdapter(this, user)
    }
    // Reports the language-list request to this activity's onNext and onError, which is why onNext
    // checks the method name.
    private val httpManager: HttpManager by lazy { HttpManager(this, this) }
    // Created without a listener, because the scripture download is consumed through the Rx chain
    // that doHttpDeal returns in onClick.
    private val downManager: HttpManager by lazy { HttpManager() }
    private val lgApi: LanguagesApi by lazy { LanguagesApi() }
    // Assigned in onNext once the language list arrives; handleSelection reads it for phonetic
    // choices, which reach this class through that header's listener.
    private lateinit var translateHead: ChoiceTransLgHeader
    // A single request object is reused for every download, and onClick overwrites its language
    // fields and any before each request.
    private val api: ScriptureApi by lazy {
        ScriptureApi(false, user.localLg)
    }

    override fun prepare() {
        setContentView(R.layout.activity_set_lg)
        super.prepare()
    }

    override fun initView() {
        // Set only here, because onClick changes just the language fields; every download
        // therefore uses this mp3 value, which matches the first part of the lookup key.
        api.mp3 = user.mp3
        httpManager.doHttpDeal(lgApi)
    }

    override fun initData() {
        tv_back.text = getString(R.string.quran_Translations)
        tv_back.setOnClickListener {
            finish()
        }
        erc!!.setLayoutManager(LinearLayoutManager(this))
        erc!!.setAdapter(lgAdapter)
        lgAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (position < 0) return
                val item: MuslimLg.TranslationLangBean = lgAdapter.getItem(position)
                // key format: mp3|transliteration|translation
                val key = "${user.mp3}|${user.transliteration}|${item.lang_code}"
                // Any stored verse under the key counts as downloaded; for example, mp3 m,
                // transliteration t and item code x give the key m|t|x.
                if (ScriptureDb.getInstance().queryCountBy(key) > 0) {
                    handleSelection(item)
                } else {
                    DownloadDialog(this@SetLanguageActivity, this@SetLanguageActivity)
                        .showDialog(getString(R.string.Done), item, getString(R.string.down_sp))
                }
            }
        })
    }

    override fun onPhoneticLangSelected(phoneticLangBean: MuslimLg.PhoneticLangBean) {
        // Uses the same key layout as the translation click, but the phonetic code takes the
        // transliteration slot and the current translation is kept.
        val key = "${user.mp3}|${phoneticLangBean.lang_code}|${user.translate}"
        if (ScriptureDb.getInstance().queryCountBy(key) > 0) {
            handleSelection(phoneticLangBean)
        } else {
            DownloadDialog(this, this)
                .showDialog(getString(R.string.Done), phoneticLangBean, getString(R.string.down_sp))
        }
    }

    override fun onNext(resulte: String, method: String) {
        if (method == lgApi.method) {
            val lg: MuslimLg = JSONObject.parseObject(resulte, MuslimLg::class.java)
            translateHead = ChoiceTransLgHeader(user, lg.phonetic_lang, this)
            // The header is added before the items, so the phonetic choices sit above the
            // translation list.
            lgAdapter.addHeader(translateHead)
            lgAdapter.addAll(lg.translation_lang)
        }
    }

    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
    }

    // Handles the download dialog's callback, and the bean types checked below are the ones passed
    // to showDialog.
    override fun onClick(v: View, any: Any) {
        api.any = any
        // Sets the request's pair so the downloaded rows match the missing key: the chosen code
        // goes on its own side and the user's current code on the other.
        if (any is MuslimLg.PhoneticLangBean) {
            api.transliteration = any.lang_code
            api.translate = user.translate
        }
        if (any is MuslimLg.TranslationLangBean) {
            api.transliteration = user.transliteration
            api.translate = any.lang_code
        }
        // Parsing and saving run on a new thread, off the main thread, and results come back to
        // the main thread for the loading view, toasts and list updates.
        downManager.doHttpDeal(api)
            .observeOn(Schedulers.newThread())
            .map { ScriptureSaver.saveScripture(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbsObserver<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(false, null)
                }

                override fun onNext(t: Boolean) {
                    // api.any still holds the bean set at the start of onClick, so the applied
                    // choice is the one just downloaded.
                    handleSelection(api.any)
                    showToast(R.string.load_sp_suc)
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                    // On failure handleSelection is not called, so the user's selection stays
                    // unchanged.
                    showToast(R.string.http_failed)
                }
            })
    }

    object ScriptureSaver : Function<String, Boolean> {
        override fun apply(t: String): Boolean {
            // A null response fails the parameter's null check, and the error reaches onError, which
            // shows the failure toast.
            return saveScripture(t)
        }

        fun saveScripture(it: String) = saveScripture(JSONObject.parseObject(it, Book::class.java))

        fun saveScripture(book: Book): Boolean {
            // Each sura's catalog entry is saved as it comes and the verses of all suras in one
            // transaction at the end, so an exception part-way leaves no verse of the key stored and
            // choosing it again offers the download again.
            val ayas = ArrayList<Scripture>()
            // A sura with null ayas still has its catalog entry saved and adds no verses.
            for (sura: ScriptureCatalog in book.suras) {
                ScriptureCatalogDb.getInstance().save(sura)
                sura.ayas?.let { ayas.addAll(it) }
            }
            ScriptureDb.getInstance().save(ayas)
            return true
        }
    }

    // Applies a choice to the shared User; for null or any other type it only persists the user
    // again.
    private fun handleSelection(any: Any?) {
        if (any is MuslimLg.PhoneticLangBean) {
            user.transliteration = any.lang_code
            translateHead.refreshChoices()
        }
        if (any is MuslimLg.TranslationLangBean) {
            user.translate = any.lang_code
            // The display text joins name and author; for example, name N and author A give N(A).
            user.translateMsg = "${any.display_name}(${any.author})"
            lgAdapter.notifyDataSetChanged()
        }
        ShareDataDb.getInstance().saveOrUpdate(user)
        user.refresh = 5
    }
}
