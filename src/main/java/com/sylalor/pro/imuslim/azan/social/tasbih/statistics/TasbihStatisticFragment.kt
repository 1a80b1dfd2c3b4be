/*
 * Shows the statistic entries for a single StatisticDate. The date is read from the
 * "tasbih_content" argument in initView and can later be replaced through refresh. Both paths call
 * queryStatistics, which asks TasbihDbUtil for the entries asynchronously with this fragment as
 * the listener. onNext then passes the resulting list to showStatistics, which fills the adapter
 * that buildView creates.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.statistics

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.decoration.SpaceDecoration
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.fragment.BaseLazyFragment
import com.sylalor.pro.imuslim.azan.social.R
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.TasbihDbUtil
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.listener.ResultListener
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo

class TasbihStatisticFragment : BaseLazyFragment(), ResultListener<List<StatisticInfo>> {
    /**
     * Has to be set by initView or refresh before queryStatistics reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var statisticDate: StatisticDate
    private var adapter: StatisticInfoAdapter? = null
    private val dbUtil: TasbihDbUtil by lazy { TasbihDbUtil.getInstance() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.social_fragment_tasbih_statistic, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // Calls init while state is being restored.
        init()
    }

    override fun initView() {
        // The !! throws when the fragment has no arguments, and the cast throws when the stored
        // value is not a StatisticDate.
        statisticDate = arguments!!.getSerializable("tasbih_content") as StatisticDate
    }

    override fun initData() {
        queryStatistics()
    }

    override fun buildView() {
        view!!.findViewById<EasyRecyclerView>(R.id.rv_statistic_info)
            .addItemDecoration(
                SpaceDecoration(
                    AbViewUtil.dip2px(
                        context, 12f
                    ).toInt()
                )
            )
        view!!.findViewById<EasyRecyclerView>(R.id.rv_statistic_info).layoutManager =
            LinearLayoutManager(activity)
        adapter = StatisticInfoAdapter(activity!!)
        view!!.findViewById<EasyRecyclerView>(R.id.rv_statistic_info).adapter = adapter
    }

    private fun queryStatistics() {
        dbUtil.queryStatisticDatasAsync(statisticDate,this)
    }

    override fun refresh(vararg objs: Any?) {
        // Expects a StatisticDate as the first argument; calling with no arguments or with another
        // type throws.
        statisticDate = objs[0] as StatisticDate
        queryStatistics()
    }

    fun showStatistics(result: List<StatisticInfo>) {
        markLoaded()
        // A result can arrive before buildView has created the adapter; it is then dropped
        // after marking the page loaded.
        if (adapter == null) return
        // Clears the adapter before adding, so each result replaces the previous rows instead of
        // being appended to them.
        adapter?.clear()
        adapter?.addAll(result)
        adapter?.notifyItemRangeInserted(0, result.size)
    }

    override fun onNext(data: List<StatisticInfo>) {
        showStatistics(data)
    }
    /**
     * Errors are ignored, so the list keeps whatever rows it already shows.
     */
    override fun onError(error: String) {
    }
}
