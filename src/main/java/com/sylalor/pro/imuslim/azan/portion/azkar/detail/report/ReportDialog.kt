package com.sylalor.pro.imuslim.azan.portion.azkar.detail.report

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.RxRetrofitApp
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.retrofit_rx.utils.AppUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.report.ReportAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.report.ReportOptionsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.ReportBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import java.lang.ref.WeakReference

class ReportDialog {

    companion object ReportDialogFactory{
        private  lateinit var weakReference: WeakReference<ReportDialogController>
        fun obtain(context: Context) : ReportDialogController {
            weakReference = WeakReference(ReportDialogController(context))
            return weakReference.get()!!
        }
    }

    class ReportDialogController(private val context: Context) : HttpOnNextListener{
        private lateinit var rootView: View
        private lateinit var bottomSheetDialog: BottomSheetDialog
        private lateinit var recyclerView: EasyRecyclerView
        private lateinit var submitBtn: TextView
        private  val adapter by lazy { ReportDataAdapter(context)}
        private val httpManager by lazy { HttpManager(this, context as RxAppCompatActivity) }
        private val reportOptionsApi by lazy { ReportOptionsApi() }
        private val reportAzkarApi by lazy { ReportAzkarApi() }
        private lateinit var azkarBean: AzkarBean
        private lateinit var azkarType: String
        private val selectedIds = ArrayList<Int>()
        private var needsReload :Boolean = false

        init {
            initDialog()
            initViews()
            initRecyclerView()
            loadData()
        }

        private fun initDialog(){
            bottomSheetDialog = BottomSheetDialog(context)
            rootView = View.inflate(context, R.layout.azkar_dialog_report_azkar, null)
            bottomSheetDialog.setContentView(rootView)
        }

        private fun initViews(){
           recyclerView = rootView.findViewById(R.id.report_RecyclerView)
           submitBtn = rootView.findViewById(R.id.azkar_report_dialog_submit)
        }

        private fun initRecyclerView(){
            recyclerView.layoutManager = LinearLayoutManager(context)
            val emptyView = View.inflate(context, R.layout.view_empty, null)
            emptyView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    loadData()
                    recyclerView.setRefreshing(true)
                }

            })
            recyclerView.emptyView = emptyView
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener{
                override fun onItemClick(position: Int) {
                    val bean = adapter.allData[position]
                    bean.isSelected = !bean.isSelected
                    adapter.notifyItemChanged(position)
                    updateSubmitText()
                }

            })
        }

        private fun loadData(){
            recyclerView.setRefreshing(true)
            reportOptionsApi.loadOptions(AzkarUtils.getUserLanguage())
            httpManager.doHttpDeal(reportOptionsApi)
        }

        fun withAzkarBean(azkarBean: AzkarBean) : ReportDialogController{
            this.azkarBean = azkarBean
            setupSubmit()
            return this
        }

        fun withAzkarType(azkarType: String) : ReportDialogController{
            this.azkarType = azkarType
            return this
        }

        private fun updateSubmitText(){
            for(bean in adapter.allData){
                if (bean.isSelected){
                    submitBtn.text = context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_submit)
                    return
                }
                submitBtn.text = context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_cancel)
            }
        }

        private fun setupSubmit(){
            submitBtn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    bottomSheetDialog.dismiss()
                    if (submitBtn.text == context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_cancel)) return
                    selectedIds.clear()
                    for(bean in adapter.allData){
                        if (bean.isSelected){
                            selectedIds.add(bean.id)
                        }
                    }
                    if (selectedIds.isEmpty()) return
                    if (!AppUtil.isNetworkAvailable(RxRetrofitApp.getApplication())){
                        val message = context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_Report_failed)
                        AzkarUtils.showToast(context, message)
                        return
                    }
                    if (azkarBean.id != null){
                        reportAzkarApi.azkatType = azkarType
                        reportAzkarApi.bless_blog_id = azkarBean.id
                        reportAzkarApi.report_types = selectedIds
                        httpManager.doHttpDeal(reportAzkarApi)
                    }
                }
            })
        }

        fun show(){
             if (needsReload) loadData()
             bottomSheetDialog.show()
        }

        override fun onNext(resulte: String, method: String) {
            when(method){
                reportOptionsApi.method -> {
                    val results = JSONObject.parseArray(resulte, ReportBean::class.java)
                    if (results.isEmpty()){
                        recyclerView.showEmpty()
                        return
                    }
                    adapter.addAll(results)
                    recyclerView.setRefreshing(false)
                    needsReload = false
                }
                reportAzkarApi.method -> {
                    for (bean in adapter.allData){
                        if (bean.isSelected) bean.isSelected = false
                    }
                    adapter.notifyDataSetChanged()
                    updateSubmitText()
                    val message = context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_Report_success)
                    AzkarUtils.showToast(context, message)
                }
            }
        }

        override fun onError(e: ApiException, method: String) {
            when(method){
                reportOptionsApi.method -> {
                    recyclerView.setRefreshing(false)
                    recyclerView.showEmpty()
                    needsReload = true
                }
                else -> {
                    val message = context.getString(com.sylalor.pro.imuslim.azan.portion.R.string.azkar_Report_failed)
                    AzkarUtils.showToast(context, message)
                }
            }
        }

        fun getContext() = context
    }

    class ReportDataAdapter(private val mContext: Context) : RecyclerArrayAdapter<ReportBean>(mContext){
        override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return ReportOptionHolder(parent)
        }

        inner class ReportOptionHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.azkar_report_options_item){
            private val titleView = `$`<TextView>(R.id.tv_report_options)
            private val selectIcon = `$`<ImageView>(R.id.select_icon_btn)

            override fun setData(item: Any?){
                bind(item as ReportBean)
            }

            fun bind(data: ReportBean){
                titleView.text = data.report_type
                if (data.isSelected){
                    selectIcon.visibility = View.VISIBLE
                }else{
                    selectIcon.visibility = View.INVISIBLE
                }

                if (data.isSelected){
                    titleView.setTextColor(context.resources.getColor(R.color.c_00732F))
                }else{
                    titleView.setTextColor(context.resources.getColor(R.color.c_525252))
                }
            }
        }
    }
}
