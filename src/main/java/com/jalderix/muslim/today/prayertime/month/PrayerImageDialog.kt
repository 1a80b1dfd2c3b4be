/*
 * Shows a saved image file in a dialog with a zoomable PhotoView. The constructor lets a tap
 * outside close the dialog and sets its layout. initWidget loads imageFile into the PhotoView by
 * its file URI. showWithSize sets the window size before showing it.
 */
package com.jalderix.muslim.today.prayertime.month

import android.content.Context
import android.net.Uri
import android.view.Gravity

import com.base.library.R
import uk.co.senab.photoview.PhotoView
import com.base.muslim.base.dialog.BaseDialog

import java.io.File

class PrayerImageDialog(context: Context, private var imageFile: File?) :
    BaseDialog(context, R.style.custom_dialog2) {
    init {
        setCanceledOnTouchOutside(true)
        init(com.sylalor.pro.imuslim.azan.R.layout.dialog_pray_image)
    }

    override fun initWidget() {
        val photoView: PhotoView = this.findViewById<PhotoView>(com.sylalor.pro.imuslim.azan.R.id.photoview)
        photoView.setImageURI(Uri.fromFile(imageFile))
    }

    override fun initResource() {}

    fun showWithSize(width: Int, height: Int) {
        setWindowSize(width, height)
        show()
    }

    /**
     * The changed attributes are assigned back to the window so the new size and centring take
     * effect.
     */
    private fun setWindowSize(width: Int, height: Int) {
        val layoutParams = window.attributes
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
    }

}
