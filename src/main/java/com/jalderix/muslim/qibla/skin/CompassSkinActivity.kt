/*
 * Lists compass skins in a two-column grid and lets the user pick one. initView first fills the
 * adapter from the local Kaabas database, then starts the KaabaApi request through HttpManager.
 * HttpManager reports back to this activity through onNext or onError. Tapping an item opens a
 * confirmation dialog. Confirming writes the item's background and pointer paths into the shared
 * user record, saves it, sets its refresh value, reports the choice and closes the screen.
 */
package com.jalderix.muslim.qibla.skin

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.muslim.dialog.DownloadDialog
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.qibla.common.api.KaabaApi
import com.jalderix.muslim.qibla.common.bean.Kaabas
import com.jalderix.muslim.qibla.common.db.KaabasDb

class CompassSkinActivity : InitActivity(), HttpOnNextListener {

    private val adapter by lazy {
        SkinAdapter(this)
    }
    private val httpManager by lazy {
        HttpManager(this, this)
    }
    private val api by lazy {
        KaabaApi()
    }
    private var popup: DownloadDialog? = null

    override fun prepare() {
        setContentView(R.layout.activity_compass_skin)
        super.prepare()
    }

    override fun initView() {
        // Stored skins show at once; the network result replaces them in onNext.
        adapter.addAll(KaabasDb.getInstance().queryAll())
        httpManager.doHttpDeal(api)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).text = getString(R.string.qibla_back)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // A spacing of 16 between grid cells. Edge sides and the start are padded as well, but
        // headers and footers are not.
        findViewById<EasyRecyclerView>(R.id.erc).addItemDecoration(SpaceDecoration(16).apply {
            setPaddingEdgeSide(true)
            setPaddingStart(true)
            setPaddingHeaderFooter(false)
        })
        findViewById<EasyRecyclerView>(R.id.erc).layoutManager = GridLayoutManager(this, 2)

        findViewById<EasyRecyclerView>(R.id.erc).apply {
            adapter = this@CompassSkinActivity.adapter
        }
        // A dialog per click, so its listener applies the item tapped last.
        adapter.setOnItemClickListener { position ->
                popup = DownloadDialog(this, object : DownloadDialog.DownloadDialogListener {
                    override fun onClick(v: View, type: Any) {
                        val item = adapter.getItem(position)
                        val user = ShareSparse.getValueBy(ShareSparse.USER) as User
                        user.kaabasSkin = item.pathBg
                        user.kaabasPoint = item.pathPointer
                        // Stores the chosen paths through ShareDataDb. refresh is set to 4
                        // afterwards, on the same user object.
                        ShareDataDb.getInstance().saveOrUpdate(user)
                        user.refresh = 4
                        showToast(R.string.set_suc)
                        finish()
                        // finish() does not end this method, so the report below still runs. A
                        // fresh Bundle is assigned to extras, holding only the chosen skin's name,
                        // and goes out with the compass_set event.
                        extras = Bundle()
                        extras.putString(getString(com.base.library.R.string.name), item.name)
                        report(getString(com.base.library.R.string.compass_set), extras)
                    }
                })
            popup?.show(null, getString(R.string.determine_compass))
        }
    }

    override fun onNext(resulte: String, method: String) {
        // Clearing first keeps the database entries added in initView from showing twice. The
        // response is parsed as a JSON array of Kaabas.
        adapter.clear()
        adapter.addAll(JSONObject.parseArray(resulte, Kaabas::class.java))
    }

    override fun onError(e: ApiException, method: String) {
        // On failure the list keeps whatever initView loaded from the database, and only a toast
        // shows the error.
        showToast(e.displayMessage)
    }
}
