/*
 * Builds a 30-day prayer timetable for the stored user and saves a picture of it as a JPEG for the
 * enlarge dialog and for sharing. setupViews inflates the layout and adds a header row. It then
 * streams each day from MonthLoader, computed on a new thread, and adds one row per day on the
 * main thread. After the last row and a 200 ms pause it captures the whole panel to a file, which
 * becomes imageFile and backs imageDialog. shareImage captures the panel again if that file is
 * gone, and deleteImageFile removes it.
 */
package com.jalderix.muslim.today.prayertime.month

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.base.library.utils.AbAppUtil
import com.base.library.utils.AbImageUtil
import com.base.library.utils.AbToastUtil
import com.base.library.utils.FirebaseUtils
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.prayer.PrayerCalTime
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlinx.android.synthetic.main.view_month_prayper_time.view.*

import java.io.File
import java.util.concurrent.TimeUnit

class PrayerMonthView : LinearLayout {
    private var imageDialog: PrayerImageDialog? = null
    private var imageFile: File? = null

    /**
     * The cast throws if the shared value is null or is not a User.
     */
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    private fun setupViews() {
        View.inflate(context, R.layout.view_month_prayper_time, this)

        // imageDialog stays null until the first capture finishes, so an earlier tap only reports
        // the click. The dialog takes this view's current width and height, so it matches the
        // on-screen panel.
        ll_all_ui.setOnClickListener {
            FirebaseUtils.getInstance().report(context.getString(com.base.library.R.string.click_30days))
            imageDialog?.showWithSize(width, height)
        }
        tv_city.text = user.city
        ll_time.addView(buildHeaderView())
        // flatMap turns the user into one emission per day. subscribeOn moves that calendar work
        // off the main thread.
        Observable.just(user)
            .flatMap(MonthLoader)
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                ll_time.addView(buildRowView(it))
                it
            }
            .takeLast(1)
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                captureViewToFile(ll_all_ui)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                imageDialog = PrayerImageDialog(context, file)
                imageFile = file
            }, ErrorLogger)
    }

    /**
     * imageFile keeps pointing at the deleted file, so a later shareImage sees that it is missing
     * and captures the panel again.
     */
    fun deleteImageFile() {
        imageFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    fun shareImage() {
        if (imageFile == null || imageFile?.exists() == false) {
            try {
                // Runs on the calling thread; the first capture runs on the main thread.
                imageFile = captureViewToFile(ll_all_ui)
            } catch (e: Exception) {
                e.printStackTrace()
                // On a capture failure the exception message is shown and nothing is shared.
                AbToastUtil.showToast(context, e.message)
                return
            }
        }
        AbAppUtil.shareMsg(
            context,
            context.getString(R.string.app_name),
            context.getString(com.base.library.R.string.app_downloadUrl),
            imageFile!!.absolutePath
        )
    }

    private fun buildHeaderView(): View {
        val view = View.inflate(context, R.layout.view_item_month_prayper_time, null)
        view.findViewById<TextView>(R.id.tv_date).text = resources.getString(R.string.date)
        view.setBackgroundResource(R.drawable.c_clock_set_line)
        // pray_time_name needs at least six entries, or indexing throws.
        val prays = resources.getStringArray(R.array.pray_time_name)
        view.findViewById<TextView>(R.id.tv_one).text = prays[0]
        view.findViewById<TextView>(R.id.tv_two).text = prays[1]
        view.findViewById<TextView>(R.id.tv_three).text = prays[2]
        view.findViewById<TextView>(R.id.tv_four).text = prays[3]
        view.findViewById<TextView>(R.id.tv_five).text = prays[4]
        view.findViewById<TextView>(R.id.tv_six).text = prays[5]
        return view
    }

    private fun buildRowView(item: PrayerCalTime): View {
        val view = View.inflate(context, R.layout.view_item_month_prayper_time, null)
        view.findViewById<TextView>(R.id.tv_date).text = item.day
        // item.time must hold six entries, one per column, in header order.
        view.findViewById<TextView>(R.id.tv_one).text = item.time[0]
        view.findViewById<TextView>(R.id.tv_two).text = item.time[1]
        view.findViewById<TextView>(R.id.tv_three).text = item.time[2]
        view.findViewById<TextView>(R.id.tv_four).text = item.time[3]
        view.findViewById<TextView>(R.id.tv_five).text = item.time[4]
        view.findViewById<TextView>(R.id.tv_six).text = item.time[5]
        // Even days such as 2 and 4 get a grey background, while odd days keep the layout default,
        // which gives alternating stripes.
        if (item.dayNumber % 2 == 0) {
            view.setBackgroundColor(resources.getColor(com.base.library.R.color.c_808080))
        }
        return view
    }

    private fun captureViewToFile(view: View): File {
        val bitmap = AbImageUtil.getMagicDrawingCache(view, true)
        // A millisecond timestamp names each file, so every capture writes a new file in the app's
        // external files directory.
        val outFile = File(context.getExternalFilesDir(null), System.currentTimeMillis().toString() + ".jpg")
        AbImageUtil.saveBitmap(bitmap, outFile)
        // The bitmap is recycled once it is saved, because only the file is used later.
        AbImageUtil.recycleBitmap(bitmap)
        return outFile
    }

    /**
     * Turns a User into a stream of 30 PrayerCalTime days, emitted one by one in the list's order.
     */
    private object MonthLoader : Function<User, Observable<PrayerCalTime>> {
        @Throws(Exception::class)
        override fun apply(t: User): Observable<PrayerCalTime> = loadMonthDays(t)

        fun loadMonthDays(user: User): Observable<PrayerCalTime> {
            return Observable.fromIterable(
                PrayerScheduler().getPrayerCalendar(user, 30)
            )
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) = logError(e)

        /**
         * Its body is empty, so every error passed in is dropped.
         */
        fun logError(e: Throwable) {
            // Errors are ignored.
        }
    }
}
