/*
 * Previews one wallpaper from the path passed in the extras and saves it when the bottom bar is
 * tapped. The tap calls onReady, which requests storage write permission, shows a loading dialog,
 * downloads on a new thread and returns to the main thread to hide the dialog and toast the
 * outcome. imagePath, read in initView, feeds both the Glide preview and the download.
 */
package com.jalderix.muslim.today.wallpaper

import android.Manifest
import android.widget.FrameLayout
import android.widget.ImageView
import com.base.library.rxPermissions.RxPermissions
import com.base.library.utils.AbImageUtil
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PreviewWallPaperActivity : InitActivity() {

    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private var imagePath: String? = null
    override fun prepare() {
        setContentView(R.layout.activity_preview_wallpaper)
        super.prepare()
    }

    override fun initView() {
        // The key matches the one WallpaperActivity puts in its bundle; without it imagePath is
        // null.
        imagePath = extras.getString("img_path")
    }

    override fun initData() {
        Glide.with(this).load(imagePath).apply(RequestOptions().placeholder(com.base.library.R.drawable.shape_bg_place_img))
                .into(findViewById<ImageView>(R.id.iv_wall))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Each tap starts a fresh permission request and download, and reports the event with the
        // extras.
        findViewById<FrameLayout>(R.id.ll_bottom).setOnClickListener { onReady()
            report("wallpaper_down",extras) }
    }

    override fun onReady() {
        super.onReady()
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // only continue when the permission was granted
                .filter { it }
                .map {
                    // A denial stops at the filter above, so no dialog or toast appears.
                    showLoading(false, getString(R.string.dow_mp3_start))
                }
                .observeOn(Schedulers.newThread())
                .map {
                    // The download runs off the main thread; its string result decides the toast
                    // below, with an empty one counted as failure.
                    AbImageUtil.downBitmapBy(imagePath, this, true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    if (AbStrUtil.isEmpty(it)) {
                        showToast(R.string.dow_mp3_faild)
                    } else {
                        showToast(R.string.down_suc)
                    }
                }, {
                    // Errors close the dialog and show the failure toast too.
                    hideLoading()
                    showToast(R.string.dow_mp3_faild)
                })

    }
}
