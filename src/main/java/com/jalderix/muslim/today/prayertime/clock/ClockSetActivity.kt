/*
 * Fills the ring list in two steps: the bundled files when the view is set up, and the server's
 * list when the request answers. Any ring whose path equals the first stored clock's is marked as
 * chosen. The mode and ring are read from that first clock but written to all of the prayer's
 * clocks in onPause, so leaving the screen saves them. The clocks list is queried once and then
 * edited in place.
 */
package com.jalderix.muslim.today.prayertime.clock

import android.support.v7.widget.LinearLayoutManager
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.today.common.api.ClockMp3Api
import com.jalderix.muslim.today.common.bean.ClockMp3
import com.jalderix.muslim.today.common.db.ClockDb
import java.io.File

/**
 * The mode and ring of one prayer's clocks (extras "icon" and "name"): none, notification only or
 * notification and sound; the bundled rings and those of clock_mp3s, each previewed (downloaded
 * first when not on disk) and chosen. Both are saved to every clock of that prayer.
 */
class ClockSetActivity : InitActivity(), HttpOnNextListener {

    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val adapter by lazy { ClockMp3Adapter(this) }
    private val httpManager by lazy { HttpManager(this, this) }
    /**
     * Queried on first use and kept; onPause edits these same objects.
     */
    private val clocks by lazy { ClockDb.getInstance().queryBy(extras.getString("icon")) }

    override fun prepare() {
        setContentView(R.layout.activity_clock_set)
        super.prepare()
    }

    override fun initView() {
        adapter.addAll(resources.getStringArray(R.array.local_clock_mp3_en).map {
            // Bundled rings use a relative path and count as on disk. For example, "azan.mp3"
            // gives name "azan" and path "clock_mp3/azan.mp3".
            ring(it.substringBeforeLast('.'), "clock_mp3/$it", true)
        })
        adapter.addFooter(ClockListFooter(this))
        httpManager.doHttpDeal(ClockMp3Api(user.localLg))
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).text = extras.getString("name")
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        val types = findViewById<RadioGroup>(R.id.rg_clock_type)
        // The stored clockType is used as a child index of the radio group; with no clocks the
        // group keeps its layout default.
        clocks.firstOrNull()?.let { types.check(types.getChildAt(it.clockType).id) }
        findViewById<EasyRecyclerView>(R.id.erc).layoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.erc).adapter = adapter
    }

    private fun ring(name: String, path: String, onDisk: Boolean) = ClockMp3().apply {
        this.name = name
        nameEn = name
        this.path = path
        isExitFile = onDisk
        isChoice = clocks.isNotEmpty() && path == clocks[0].clockVoicePath
    }

    override fun onNext(resulte: String, method: String) {
        adapter.addAll(JSONObject.parseArray(resulte, ClockMp3::class.java).map {
            // A server ring counts as on disk only if nameEn plus .mp3 exists in the app's
            // external clock_mp3 folder.
            val file = File(getExternalFilesDir("clock_mp3"), it.nameEn + ".mp3")
            ring(it.name, file.path, file.exists()).apply {
                nameEn = it.nameEn
                urlPath = it.urlPath
            }
        })
    }

    override fun onError(e: ApiException, method: String) {
        showToast(e.displayMessage)
    }

    override fun onPause() {
        super.onPause()
        val types = findViewById<RadioGroup>(R.id.rg_clock_type)
        // Turns the checked button back into the child index that initData used.
        val type = types.indexOfChild(types.findViewById(types.checkedRadioButtonId))
        clocks.filter { it.clockType != type }.forEach {
            it.clockType = type
            ClockDb.getInstance().update(it)
        }
        if (adapter.isChoiceMade) {
            // Relies on isChoiceMade implying that some ring has isChoice set; first throws when
            // none does.
            val chosen = adapter.allData.first { it.isChoice }
            clocks.forEach {
                it.clockVoicePath = chosen.path
                ClockDb.getInstance().update(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.stopPlayback()
    }
}
