/*
 * Builds a list header that shows the official azkar as an auto-playing image banner and opens the
 * detail screen for a tapped page. The list must be given through setOfficialAzkars before the
 * adapter binds the header, because onBindView hands it to the banner and a click reads it by
 * position. onCreateView inflates the layout and wires the click listener, while onBindView
 * configures the banner, sets its pages and starts it. startBanner and pauseBanner let the host
 * start and pause the banner, and each page is drawn by a BannerItemHolder.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.utils.FirebaseUtils
import com.base.library.view.roundeimage.CornersTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.detail.AzkarDetailActivity
import com.sylalor.pro.imuslim.azan.portion.common.mzbanner.MZBannerView
import com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder.MZHolderCreator
import com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder.MZViewHolder

class AzkarBannerHeader(private val context: Context) : RecyclerArrayAdapter.ItemView {
    private var bannerView: MZBannerView<AzkarBean>? = null
    private lateinit var rootView: View
    /**
     * Set only by setOfficialAzkars; reading it earlier, in onBindView or a click, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var officialAzkars: List<AzkarBean>

    override fun onCreateView(parent: ViewGroup?): View {
        rootView = View.inflate(context, R.layout.azkar_list_header, null)
        bannerView = rootView.findViewById(R.id.MZBannerView)
        // The banner position indexes straight into officialAzkars, so the pages and this list
        // must stay in step.
        bannerView?.setBannerPageClickListener { _, position ->
            openAzkarDetail(position)
        }
        return rootView
    }

    override fun onBindView(headerView: View?) {
        bannerView?.setIndicatorVisible(false)
        bannerView?.setDuration(1500)
        // setOfficialAzkars alone does not touch the banner; the pages are set here on each bind.
        bannerView?.setPages(officialAzkars, MZHolderCreator { BannerItemHolder() })
        startBanner()
    }

    private fun openAzkarDetail(pos: Int) {
        val intent = Intent(context, AzkarDetailActivity::class.java)
        // The detail screen gets the id and a fixed type string marking an official item, and the
        // same id is then reported as a banner click.
        intent.putExtra("azkar_id_key", officialAzkars.get(pos).id)
        intent.putExtra("azkar_type", "offical_azkar")
        context.startActivity(intent)
        reportBannerClick(officialAzkars[pos].id)
    }

    private fun reportBannerClick(id: String) {
        val bundle = Bundle()
        bundle.putString("official_azkar_id", id)
        FirebaseUtils.getInstance().report(context.getString(R.string.du_banner_click), bundle)
    }

    fun setOfficialAzkars(officalAzkars: List<AzkarBean>) {
        this.officialAzkars = officalAzkars
    }

    fun startBanner() {
        bannerView?.start()
    }

    fun pauseBanner() {
        bannerView?.pause()
    }

    inner class BannerItemHolder : MZViewHolder<AzkarBean> {
        private lateinit var imageView: ImageView

        override fun onBind(context: Context, position: Int, data: AzkarBean) {
            bindData(context, position, data)
        }

        /**
         * Must run before onBind, since onBind draws into the imageView set here.
         */
        override fun createView(context: Context?): View {
            val view: View = View.inflate(context, R.layout.azkar_header_banner_layout, null)
            imageView = view.findViewById(R.id.banner_item_view)
            return view
        }

        fun bindData(context: Context, position: Int, data: AzkarBean) {
            // Loads the thumbnail as a bitmap, with a placeholder shape until it arrives and
            // rounded corners applied.
            Glide.with(context)
                    .asBitmap()
                    .load(data.img_thumbnail)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.shape_bg_place_img)
                            .transform(CornersTransform(context, 8f)))
                    .into(imageView)
        }
    }
}
