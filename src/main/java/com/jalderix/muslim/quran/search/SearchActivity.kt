/*
 * Searches the scripture catalog as the user types and lists the matches. Tapping a match opens a
 * simple detail screen for its title. prepare sets the layout, and initData then wires the list,
 * the click handler, the text stream and the cancel button. Text changes are debounced, queried on
 * a new thread in the user's localLg, and delivered on the main thread, where they replace the
 * list contents.
 */
package com.jalderix.muslim.quran.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.EditText
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog
import com.jalderix.muslim.common.downloadScripture.db.ScriptureCatalogDb
import com.jalderix.muslim.quran.adapter.ScriptureCatalogAdapter
import com.jalderix.muslim.quran.detail.ScriptureSimpleDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SearchActivity : InitActivity() {

    override fun initView() {

    }

    /**
     * The user is cast on first use, and the first read happens on the query thread inside map.
     */
    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val adapter by lazy { ScriptureCatalogAdapter(this) }
    override fun prepare() {
        setContentView(R.layout.activity_search_sc_cl)
        super.prepare()
    }

    override fun initData() {
        val erc = findViewById<EasyRecyclerView>(R.id.erc)
        erc.setLayoutManager(LinearLayoutManager(this@SearchActivity))
        erc.adapter = adapter
        adapter.setOnItemClickListener(object :RecyclerArrayAdapter.OnItemClickListener{
            // The position indexes the adapter's current items, and only the title is passed on,
            // under the key "title".
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("title",adapter.getItem(position).title)
                openActivity(ScriptureSimpleDetailActivity::class.java,bundle)
            }

        })
        // Query the catalog once typing pauses; an empty query yields an empty list
        RxTextView.textChanges(findViewById<EditText>(R.id.etv_search))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .map {
                    if (!AbStrUtil.isEmpty(it.toString())) {
                        ScriptureCatalogDb.getInstance().queryAll(it.toString(), user.localLg)
                    } else listOf<ScriptureCatalog>()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Old rows are cleared before each result is applied, so lists replace each
                    // other instead of accumulating. An empty result shows the empty view.
                    adapter.removeAll()
                    if (AbStrUtil.isEmpty(it)) {
                        erc.showEmpty()
                    } else adapter.addAll(it)
                }

        // Cancel closes the screen without returning a result.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
    }

}
