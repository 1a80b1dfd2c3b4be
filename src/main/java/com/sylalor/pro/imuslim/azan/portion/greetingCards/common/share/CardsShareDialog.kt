package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.share

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.common.ui.ShareHelper
import java.lang.ref.WeakReference

/**
 *@描述：Share Dialog
 */
class CardsShareDialog {


    class ShareDialog(val context: Context) {
        private lateinit var bottomDialog: BottomSheetDialog
        private lateinit var rootView: View
        private lateinit var shareRecyclerView: EasyRecyclerView
        private lateinit var otherRecyclerView: EasyRecyclerView
        private lateinit var cancelBtn: TextView
        private var listener: OnShareAppListener? = null

        private val shareAdapter: ShareAppsAdapter by lazy {
            ShareAppsAdapter(context)
        }

        init {
            initDialog()
            bindViews()
            setupRecyclers()
        }

        /*
       init dialog
        */
        private fun initDialog() {
            bottomDialog = BottomSheetDialog(context)
            rootView = View.inflate(context, R.layout.common_dialog_share_layout, null)
            bottomDialog
                    .window
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
            bottomDialog.setContentView(rootView)
        }

        /*
        bind views
         */
        private fun bindViews() {
            cancelBtn = rootView.findViewById(R.id.azkar_report_dialog_cancel)
            cancelBtn.setOnClickListener({
                bottomDialog.dismiss()
            })

            shareRecyclerView = rootView.findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)
            otherRecyclerView = rootView.findViewById(R.id.azkar_report_dialog_other_btn_RecyclerView)
        }

        /*
        setup recyclers
         */
        private fun setupRecyclers() {
            val shareManager = LinearLayoutManager(context)
            shareManager.orientation = LinearLayoutManager.HORIZONTAL
            shareRecyclerView.layoutManager = shareManager

            val otherManager = LinearLayoutManager(context)
            otherManager.orientation = LinearLayoutManager.HORIZONTAL

            otherRecyclerView.layoutManager = otherManager
            otherRecyclerView.visibility = View.GONE
        }

        fun withListener(listener: OnShareAppListener): ShareDialog {
            this.listener = listener
            return this
        }

        private fun loadApps() {
            shareAdapter.clear()
            shareAdapter.addAll(ShareHelper.getShareTargets(context))
            shareRecyclerView.adapter = shareAdapter
        }

        private fun bindItemClicks() {
            shareAdapter.setOnItemClickListener {
                val appInfo = shareAdapter.allData[it]
                if (listener != null) {
                    listener!!.onAppSelected(appInfo)
                }
                bottomDialog.dismiss()
            }
        }

        fun show() {
            loadApps()
            bindItemClicks()
            bottomDialog.show()
        }
    }

    class ShareAppsAdapter(private val mContext: Context) : RecyclerArrayAdapter<ResolveInfo>(mContext) {
        override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return ShareAppViewHolder(parent)
        }

        inner class ShareAppViewHolder : BaseViewHolder<ResolveInfo> {
            private val imageLayout: LinearLayout = `$`(R.id.share_apps_image_layout)
            private val imageView: ImageView = `$`(R.id.share_apps_image)
            private val nameView: TextView = `$`(R.id.share_apps_name)
            private val packageManager: PackageManager by lazy { context.packageManager }

            constructor(parent: ViewGroup) : super(parent, R.layout.common_item_share_apps)

            override fun setData(data: ResolveInfo) {
                nameView.text = data.loadLabel(packageManager)
                imageLayout.setBackgroundResource(R.drawable.bg_round_share_apps_item)
                imageView.setImageDrawable(data.loadIcon(packageManager))
            }
        }
    }

    interface OnShareAppListener {
        fun onAppSelected(resolveInfo: ResolveInfo)
    }

    companion object {
        private lateinit var weakReference: WeakReference<ShareDialog>

        fun create(context: Context): ShareDialog {
            weakReference = WeakReference(ShareDialog(context))
            return weakReference.get()!!
        }
    }
}
