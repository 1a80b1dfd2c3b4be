package com.sylalor.pro.imuslim.azan.portion.azkar.common.share

import android.content.Context
import android.content.pm.ResolveInfo
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.bumptech.glide.Glide
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.OtherOptionsBean
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.report.ReportDialog
import com.sylalor.pro.imuslim.azan.portion.common.ui.ShareHelper
import java.lang.ref.WeakReference

class AzkarShareDialog
{
	/*===================================================================*/
	// Dialog
	/*===================================================================*/
	interface ShareListener
	{
		fun onShareClicked()
	}
	
	companion object
	{
		private lateinit var weakReference:WeakReference<Builder>
		
		fun create(context: Context):Builder
		{
			weakReference = WeakReference(Builder(context))
			
			return weakReference.get()!!
		}
	}
	
	class Builder(val context: Context)
	{
		private lateinit var listener:ShareListener
		private lateinit var bottomDialog:BottomSheetDialog
		private lateinit var rootView : View
		private lateinit var cancelBtn:TextView
		private lateinit var shareRecyclerView:EasyRecyclerView
		private lateinit var otherRecyclerView:EasyRecyclerView
		
		private lateinit var azkarBean:AzkarBean
	
		private lateinit var azkarType:String
		
		init
		{
			initDialog()
			initViews()
			initRecyclerViews()
		}
		
		private fun initDialog()
		{
			bottomDialog = BottomSheetDialog(context)
			rootView = View.inflate(context, R.layout.common_dialog_share_layout, null)
			bottomDialog.setContentView(rootView)
		}
		
		private fun initViews()
		{
			cancelBtn = rootView.findViewById(R.id.azkar_report_dialog_cancel)
			cancelBtn.setOnClickListener { bottomDialog.dismiss() }
			shareRecyclerView = rootView.findViewById(R.id.azkar_report_dialog_share_apps_RecyclerView)
			otherRecyclerView = rootView.findViewById(R.id.azkar_report_dialog_other_btn_RecyclerView)
		}
		
		private fun initRecyclerViews()
		{
			shareRecyclerView.setLayoutManager(LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL })
			otherRecyclerView.setLayoutManager(LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL })
		}
		
		/*===================================================================*/
		// Data
		/*===================================================================*/
		fun setListener(listener: ShareListener): Builder{
			this.listener = listener
			return this
		}
		
		fun setAzkarBean(azkarBean: AzkarBean): Builder
		{
			this.azkarBean = azkarBean
			return this
		}
		
		fun setAzkarType(azkarType: String): Builder
		{
			this.azkarType = azkarType
			return this
		}
		
		/*===================================================================*/
		// Adapters
		/*===================================================================*/
		private val shareAdapter by lazy { ShareAppsAdapter(context) }
		private fun setAdapters()
		{
			shareAdapter.removeAll()
			shareAdapter.addAll(ShareHelper.getShareTargets(context))
			shareRecyclerView.adapter = shareAdapter
			
			otherAdapter.removeAll()
			otherAdapter.addAll(buildOtherOptions())
			otherRecyclerView.adapter = otherAdapter
		}
		
		private fun setListeners()
		{
			shareAdapter.setOnItemClickListener {
				val item = shareAdapter.allData[it]
				ShareHelper.shareToApp(context, item,
					context.applicationInfo.loadLabel(context.packageManager).toString(),
					azkarBean.content+"\n"+context.getString(R.string.app_downloadUrl),
					null)
				if (::listener.isInitialized) listener.onShareClicked()
				bottomDialog.dismiss()
			}
			
			otherAdapter.setOnItemClickListener {
				reportDialog.withAzkarBean(azkarBean).withAzkarType(azkarType).show()
				bottomDialog.dismiss()
			}
		}
		
		private val reportDialog : ReportDialog.ReportDialogController by lazy { ReportDialog.obtain(context) }
		private val otherAdapter by lazy { OtherOptionAdapter(context) }
		
		private fun buildOtherOptions():MutableList<OtherOptionsBean>
		{
			val item  = OtherOptionsBean()
			item.setIcon(R.mipmap.inform_btn)
			item.setOptionName(context.getString(R.string.azkar_Report))
			return arrayListOf<OtherOptionsBean>().apply { add(item) }
		}
		
		fun setOtherVisibility(type:Int): Builder
		{
			otherRecyclerView.visibility = if (type == 2) View.GONE else View.VISIBLE
			return this
		}
		
		fun show()
		{
			setAdapters()
			setListeners()
			
			bottomDialog.show()
		}
	}
	
	class ShareAppsAdapter(private val mContext: Context) : RecyclerArrayAdapter<ResolveInfo>(mContext)
	{
		override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>
		{
			return ShareAppsViewHolder(parent)
		}
		
		inner class ShareAppsViewHolder(parent:ViewGroup):BaseViewHolder<ResolveInfo>(parent, R.layout.common_item_share_apps)
		{
			private val imageLayout:LinearLayout = `$`(R.id.share_apps_image_layout)
			private val image:ImageView = `$`(R.id.share_apps_image)
			private val nameView:TextView = `$`(R.id.share_apps_name)
			
			override fun setData(data: ResolveInfo)
			{
				imageLayout.setBackgroundResource(R.drawable.bg_round_share_apps_item)
				image.setImageDrawable(data.loadIcon(packageManager))
				nameView.text = data.loadLabel(packageManager)
			}
			
			private val packageManager by lazy { context.packageManager }
		}
	}
	
	class OtherOptionAdapter(private val mContext: Context) : RecyclerArrayAdapter<OtherOptionsBean>(mContext)
	{
		override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>
		{
			return OtherOptionViewHolder(parent)
		}
		
		inner class OtherOptionViewHolder(parent:ViewGroup):BaseViewHolder<OtherOptionsBean>(parent, R.layout.common_item_share_apps)
		{
			
			private val icon:ImageView = `$`(R.id.share_apps_image)
			private val name:TextView = `$`(R.id.share_apps_name)
			
			override fun setData(data: OtherOptionsBean)
			{
				Glide.with(context)
					.asBitmap()
					.load(data.getIcon())
					.into(icon)
				name.text = data.getOptionName()
			}
		}
	}
	
}
