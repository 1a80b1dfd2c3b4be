/*
 * Click extensions that pass only the first click in each window of time seconds to the listener.
 * The window is one second by default. Later taps inside that window are dropped.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.utils

import android.view.View
import android.widget.ImageView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

fun View.setNoRepeatClickListener(onClickListener: View.OnClickListener, time: Long = 1) {
  RxView
      .clicks(this)
      .throttleFirst(time, TimeUnit.SECONDS)
      .subscribe { onClickListener.onClick(this) }
}

fun ImageView.setNoRepeatClickListener(onClickListener: View.OnClickListener, time: Long = 1) {
  RxView
      .clicks(this)
      .throttleFirst(time, TimeUnit.SECONDS)
      .subscribe { onClickListener.onClick(this) }
}
