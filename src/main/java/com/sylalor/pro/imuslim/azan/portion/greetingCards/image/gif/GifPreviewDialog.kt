/*
 * Shows a full-screen preview of an animated greeting card, and lets the user share it or save it.
 * Building the object creates the dialog, binds the views, wires the clicks and starts fetching
 * the GIF into app storage. A cached copy skips the download. Download progress fills the arc.
 * When the file is complete, showGif stores gifPath, enables both buttons and hands the file to
 * Glide. Glide's ready callback then hides the spinner. Share and save both read gifPath, so they
 * only work after showGif has run.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.image.gif

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.base.library.retrofit_rx.downlaod.DownInfo
import com.base.library.retrofit_rx.downlaod.HttpDownManager
import com.base.library.retrofit_rx.listener.HttpDownOnNextListener
import com.base.library.rxPermissions.RxPermissions
import com.base.library.utils.FirebaseUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.common.ui.ShareHelper
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.circleProgress.ArcProgress
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.circleProgress.CenterBitmapDraw
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.share.CardsShareDialog
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.share.CardsShareDialog.OnShareAppListener
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils.CopyUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The object is its own download, Glide and share-app listener, so every callback changes the same
 * view fields. Building it does not display anything: the caller must call showDialog.
 */
class GifPreviewDialog(
    private val context: Context,
    private val pictures: Pictures
) : HttpDownOnNextListener<DownInfo>(), RequestListener<Drawable>, OnShareAppListener {
    private lateinit var rootView:View
    private lateinit var dialog:Dialog
    private lateinit var gifDetailView:ImageView
    private lateinit var downloadProgressBar:ArcProgress
    private lateinit var showGifProgress:ProgressBar
    private lateinit var shareBtn:LinearLayout
    private lateinit var saveBtn:LinearLayout
    /**
     * Set only in showGif. Reading it earlier throws UninitializedPropertyAccessException, which
     * is why both buttons start disabled.
     */
    private lateinit var gifPath:String
    /**
     * The manager is fetched only on first use, so a cached GIF never touches it.
     */
    private val httpManagerLazy: Lazy<HttpDownManager> = lazy { HttpDownManager.getInstance() }
    private val imageSuffix = ".gif"
    private val partSuffix = ".part"
    private val screenWidth: Int = context.resources.displayMetrics.widthPixels
    private val screenHeight: Int = context.resources.displayMetrics.heightPixels
    /**
     * This block runs after the property initializers above it, so the screen sizes are already
     * set when setupDialog reads them. Placed above them, it would read zeros.
     */
    init{
        init()
    }
    /**
     * The order matters. bindViews needs rootView, the listeners need the bound buttons, and
     * startDownload comes last because a cached file calls showGif at once, which touches the
     * views.
     */
    private fun init(){
        setupDialog()
        bindViews()
        setupListeners()
        startDownload()
    }
    private fun setupDialog(){
        rootView = View.inflate(context, R.layout.greeting_cards_gif_detail, null)
        dialog = Dialog(context, R.style.custom_dialog2)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(rootView)
        val dialogWindow = dialog.window
        // The window attributes are read, resized to the full screen and assigned back so the new
        // size takes effect.
        val layoutParams = dialogWindow!!.attributes
        layoutParams.width = screenWidth
        layoutParams.height = screenHeight
        dialog.window!!.attributes = layoutParams
    }
    fun showDialog(){
        dialog.show()
    }
    private fun bindViews(){
        gifDetailView = rootView.findViewById(R.id.iv_gif_detail)
        downloadProgressBar = rootView.findViewById(R.id.gif_ProgressBar)
        // When a bitmap is present, it is drawn in the centre of the arc as a thumbnail while the
        // download runs.
        if (pictures.bitmap != null) {
            downloadProgressBar.setOnCenterDraw(
                CenterBitmapDraw(
                    pictures.bitmap
                )
            )
        }
        showGifProgress = rootView.findViewById(R.id.show_gif_progress)
        shareBtn = rootView.findViewById(R.id.share_gif_btn)
        saveBtn = rootView.findViewById(R.id.download_gif_btn)
        shareBtn.isEnabled = false
        saveBtn.isEnabled = false
    }
    private fun setupListeners(){
        rootView.setOnClickListener {
            dialog.dismiss()
        }
        shareBtn.setOnClickListener {
            shareGif()
            FirebaseUtils.getInstance().report(context.getString(R.string.gc_click_share))
        }
        saveBtn.setOnClickListener {
            // saveGif runs only when the emitted result is true. A false result does nothing and
            // shows no message.
            RxPermissions.getInstance(context).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe {
                    if (it) {
                        saveGif()
                    }
                }
            FirebaseUtils.getInstance().report(context.getString(R.string.gc_click_save))
        }
    }
    private fun shareGif() {
        CardsShareDialog.create(context)
            .withListener(this)
            .show()
    }
    /**
     * Sends the saved GIF, with the app download URL as text, to the chosen app. The app's label
     * is then reported as "shareid".
     */
    override fun onAppSelected(appInfo: ResolveInfo) {
        ShareHelper.shareToAppDirect(
            context,
            appInfo,
            "Share",
            context.getString(R.string.app_downloadUrl),
            gifPath
        )
        //统计
        val bundle = Bundle()
        bundle.putString("shareid", appInfo.loadLabel(context.packageManager).toString())
        FirebaseUtils.getInstance()
            .report(context.getString(R.string.gc_share_set), bundle)
    }
    private fun saveGif(){
        // A public folder named after the app, with a Gif subfolder, unlike the app-private
        // download cache.
        val parentFolder = File(Environment.getExternalStorageDirectory().path + "/" + context.getString(R.string.app_name) + "/" + "Gif")
        if (!parentFolder.exists()) {
            parentFolder.mkdirs()
        }
        val targetFile = File(
            parentFolder.path,
            pictures.img_name + imageSuffix
        )
        // An existing file with the same img_name counts as already saved, so the copy is skipped.
        // A failed copy deletes its file, so it does not block a later save.
        if (!targetFile.exists()) {
            targetFile.createNewFile()
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.greeting_cards_download_has_been_saved),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The copy runs on a new thread so file I/O stays off the main thread. Only the toasts
        // come back to the main thread.
        Observable.just("")
            .observeOn(Schedulers.newThread())
            .map {
                CopyUtils.copyFile(
                    gifPath,
                    targetFile.path
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(
                    context,
                    context.getString(R.string.greeting_cards_download_successful),
                    Toast.LENGTH_SHORT
                ).show()
            }, {
                targetFile.delete()
                Toast.makeText(
                    context,
                    context.getString(R.string.greeting_cards_download_failed),
                    Toast.LENGTH_SHORT
                ).show()
            })
    }
    private fun startDownload() {
        val parentFolder = File(context.getExternalFilesDir(null)!!.path + "/" + "Gif")
        if (!parentFolder.exists()) {
            parentFolder.mkdirs()
        }
        val targetFile = File(
            parentFolder,
            pictures.img_name + imageSuffix)
        // Any existing cached file is shown as-is without downloading again. The download goes to
        // a ".part" file that gets the GIF's name only once complete, so a failed or interrupted
        // download is fetched again.
        if (!targetFile.exists()) {
            File(targetFile.path + partSuffix).createNewFile()
        } else {
            showGif(targetFile.path)
            return
        }
        val downInfo = DownInfo()
        downInfo.url = pictures.img_gif
        // The current time in milliseconds serves as the download id.
        downInfo.id = System.currentTimeMillis()
        // Turns on updateProgress callbacks, which drive the arc.
        downInfo.setUpdateProgress(true)
        //设置下载的状态回调
        downInfo.listener = this
        //设置文件的保存的路径
        downInfo.savePath = targetFile.path + partSuffix
        getHttpDownloadManager().startDown(downInfo)
    }
    private fun getHttpDownloadManager():HttpDownManager{
        return httpManagerLazy.value
    }
    /**
     * Called either with a cached file path or with the renamed download path, for example
     * ".../Gif/abc.gif".
     */
    private fun showGif(path:String){
        gifPath = path
        downloadProgressBar.visibility = View.INVISIBLE
        showGifProgress.visibility = View.VISIBLE
        shareBtn.isEnabled = true
        saveBtn.isEnabled = true
        Glide.with(context)
            .load(path)
            .listener(this)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.shape_bg_place_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            )
            .into(gifDetailView)
    }
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves the failure to Glide's default handling, and the spinner stays
        // visible.
        return false
    }
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide still place the drawable into gifDetailView.
        showGifProgress.visibility = View.INVISIBLE
        return false
    }
    override fun onComplete() {}
    override fun onStart() {}
    override fun onNext(t: DownInfo) {
        onDownloadSaved(t)
    }
    fun onDownloadSaved(t: DownInfo) {
        // Removing the suffix gives the final name, for example ".../Gif/abc.gif.part" becomes
        // ".../Gif/abc.gif". The complete file is renamed to it, and that path is shown.
        val gif = File(t.savePath.removeSuffix(partSuffix))
        File(t.savePath).renameTo(gif)
        showGif(gif.path)
    }
    override fun updateProgress(readLength: Long, countLength: Long) {
        // The maximum is reset on every update to the total length, so 1500 of 3000 bytes shows
        // half the arc.
        downloadProgressBar.max = countLength.toInt()
        downloadProgressBar.progress = readLength.toInt()
    }
}
