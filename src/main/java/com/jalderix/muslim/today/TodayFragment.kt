/*
 * Shows today's prayer times with a live countdown, a Qibla compass driven by the orientation
 * sensor, a title bar that fades in on scroll, and a recommended-content strip. init wires the
 * pull-to-refresh layout, the sensor and a first pointer rotation, the scroll listener and a
 * one-second countdown stream, while initView starts the recommendation request whose result
 * returns through onNext. On resume, refreshHeader reads user.refresh and lastClock to decide
 * whether loadClocks should reread ClockDb. showClocks then picks the highlighted prayer and sets
 * countdownSeconds, which the stream decrements, renders into tv_go_time, and turns into a reload
 * once it drops below zero. Sensor events rotate rl_compress and record compassAngle, the start
 * angle for the pointer animation too.
 */
package com.jalderix.muslim.today

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.retrofit_rx.observer.AbsObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import com.base.library.utils.AbDateUtil
import com.base.library.utils.AbStrUtil
import com.base.library.utils.AbViewUtil
import com.base.muslim.base.fragment.BaseFragment
import com.base.router.Router
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.player.ValueListener
import com.jalderix.muslim.common.utils.AlarmScheduler
import com.jalderix.muslim.common.utils.address.AddressListener
import com.jalderix.muslim.common.utils.address.LocationTracker
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler
import com.jalderix.muslim.today.common.api.HomeRecommendApi
import com.jalderix.muslim.today.common.bean.Clock
import com.jalderix.muslim.today.common.bean.HomeRecommend
import com.jalderix.muslim.today.common.db.ClockDb
import com.jalderix.muslim.today.location.SetLocationActivity
import com.jalderix.muslim.today.prayertime.PrayerTimesActivity
import com.jalderix.muslim.today.today.ObservableScrollView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_worship.*

import java.util.concurrent.TimeUnit

/**
 * The fragment is its own sensor, HTTP, address and scroll callback, so results from HttpManager,
 * LocationTracker, SensorManager and ObservableScrollView all come back to this same instance.
 */
@SuppressLint("ValidFragment")
class TodayFragment : BaseFragment(), SensorEventListener, HttpOnNextListener,
    AddressListener, ObservableScrollView.ScrollListener {
    /**
     * Gets the codes from the avatar and compass taps and is passed on to the recommendation view;
     * as lateinit it must be set before a tap or onNext, or access throws.
     */
    lateinit var listener: ValueListener
    /**
     * Read from ShareSparse on first use and then kept; loadClocks reads the shared value again on
     * its own instead of using this one.
     */
    private val user: User by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }
    /**
     * Built on first request with this fragment as its listener, so results land in onNext and
     * onError.
     */
    private val httpManager: HttpManager by lazy {
        HttpManager(this, getAppCompatActivity())
    }
    /**
     * Reports back through onCityResolved, onResolveFinished and onLoadingChanged.
     */
    private val locationTracker: LocationTracker by lazy {
        LocationTracker(getAppCompatActivity(), this)
    }
    /**
     * Resolved lazily from context, so first use must happen while the fragment is attached.
     */
    private val mSensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Scroll distance over which the title bar fades in: top area height minus title height, known
     * only after the first layout pass.
     */
    private var scrollThreshold = 0
    /**
     * The prayer that showClocks last highlighted; refreshHeader compares it with the clock to
     * skip needless reloads.
     */
    private var lastClock: Clock? = null
    /**
     * Last rotation in degrees given to rl_compress, used as the start of both the dial and the
     * pointer animation.
     */
    private var compassAngle = 0f
    /**
     * Kept so onStop can unsubscribe the countdown when the activity is finishing.
     */
    private var timeObserver: AbsObserver<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_worship, container, false)
    }

    /**
     * The scroll and countdown setup reads views, so it runs from init after the layout is
     * inflated.
     */
    override fun init() {
        super.init()
        initRefreshLayout()
        startSensorAndTimer()
        setupScrollListener()
        subscribeObservable()
    }


    override fun initView() {
        requestRecommend()
    }

    /**
     * The response goes to onNext; a failure goes to onError, which does nothing.
     */
    private fun requestRecommend() {
        httpManager.doHttpDeal(HomeRecommendApi())
    }

    /**
     * Resets refresh to 0 so the 2 and 3 branches of refreshHeader do not fire again until
     * something sets them, then reads today's clocks by date string.
     */
    private fun loadClocks() {
        user.refresh = 0
        var ltToday = ClockDb.getInstance().queryAllBy(AbDateUtil.getCurrentDate("yyyy-MM-dd"))
        // Fewer than the six daily entries: recompute and store today's prayer times
        if (AbStrUtil.isEmpty(ltToday) || ltToday.size < 6) {
            val sharedUser = ShareSparse.getValueBy(ShareSparse.USER) as User
            sharedUser.tody = AbDateUtil.getCurrentDate("yyyy-MM-dd")
            ShareDataDb.getInstance().saveOrUpdate(sharedUser)
            // The list is queried a second time after scheduling, and whatever comes back, even
            // still fewer than six rows, is shown as is.
            PrayerScheduler().schedulePrayerAlarms(sharedUser)
            ltToday = ClockDb.getInstance().queryAllBy(AbDateUtil.getCurrentDate("yyyy-MM-dd"))
        }
        showClocks(ltToday)
    }

    /**
     * Only wires click handlers and the city label; the notifications screen is opened by class
     * name through Router.
     */
    override fun initData() {
        iv_message.setOnClickListener {
            Router.open(
                context,
                "com.sylalor.pro.imuslim.azan.portion.notifications.NotificationsActivity"
            )
        }

        tv_city.text = user.city
        tv_city.setOnClickListener {
            openActivity(SetLocationActivity::class.java)
        }
        iv_user.setOnClickListener {
            listener.onValue(1)
        }
        all_time.setOnClickListener {
            openActivity(PrayerTimesActivity::class.java)
            reportResource(R.string.click_allprayertimes)
        }
        rl_compress.setOnClickListener {
            listener.onValue(3)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back in front, the compass listens again while the tab is shown (onPause stops it).
        if (!isHidden) registerSensor()
        refreshHeader()
        loadKaabaImage()
    }

    override fun onPause() {
        super.onPause()
        // In the background, or before the view goes, the compass stops listening.
        mSensorManager.unregisterListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden tab's compass stops listening; shown again, it listens again.
        if (hidden) mSensorManager.unregisterListener(this) else registerSensor()
    }

    /**
     * SENSOR_DELAY_GAME gives frequent events, and each one starts a new 200 ms rotation in
     * onSensorChanged.
     */
    private fun registerSensor() {
        mSensorManager.registerListener(
            this,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    /**
     * Loads the avatar, then either takes refresh 3 as a resolved location, reloads for refresh 2,
     * or reloads only when the highlighted prayer has expired. Example: lastClock.timeMill at
     * 12:00 keeps the list at 12:20 because 12:30 >= 12:20, but reloads at 12:31 or on a new day.
     */
    private fun refreshHeader() {
        Glide.with(this).asBitmap().load(user.avatar)
            .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
            .into(iv_user)
        // A place set by hand (3) is taken up as a resolved location: the city, the clocks and the
        // needle, and refresh 6 for the Qibla tab.
        if (user.refresh == 3) {
            onCityResolved(user.city)
            onResolveFinished()
            return
        }
        if (user.refresh == 2) {
            loadClocks()
        }
        // A refresh of 2 has just reloaded, and a hidden tab is not refreshed, so both stop here
        // before the 30-minute check.
        if (user.refresh == 2 || isHidden) return
        val currentTimeMillis = System.currentTimeMillis()
        // Keep the shown list while the last prayer is still within its 30 minutes today
        if (lastClock != null
            && lastClock!!.timeMill + TimeUnit.MINUTES.toMillis(30) >= currentTimeMillis
            && AbDateUtil.getCurrentDate("yyyy-MM-dd") == lastClock!!.timeYMD
        ) return
        loadClocks()
    }

    /**
     * Rebuilds one equal-width item per clock and highlights only the first one matched. If no
     * clock matches, countdownSeconds keeps its previous value.
     */
    private fun showClocks(clocks: List<Clock>) {
        val currentTimeMillis = System.currentTimeMillis()
        ll_all_praper_time.removeAllViews()
        var find = false
        for (clock in clocks) {
            val itemV = View.inflate(getAppCompatActivity(), R.layout.view_item_home_praper, null)
            itemV.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F)
            val tvTag = itemV.findViewById<TextView>(R.id.tv_item_tag)
            val tvTime = itemV.findViewById<TextView>(R.id.tv_item_time)
            tvTag.text = clock.prytimeName
            tvTime.text = clock.showTime
            ll_all_praper_time.addView(itemV)
            // The first prayer that started less than 30 minutes ago or is still upcoming
            if (clock.timeMill + TimeUnit.MINUTES.toMillis(30) >= currentTimeMillis && !find) {
                tvTag.isHovered = true
                tvTime.isHovered = true
                lastClock = clock
                // Upcoming prayer: count down to clockTime and set its alarm, e.g. clockTime 13:00
                // and now 12:58:30 give 90 s. Otherwise count down to 30 minutes past clockTime,
                // e.g. now 13:10 gives 1200 s, with the label unhovered so the stream keeps
                // counting but writes no text.
                if (clock.clockTime >= currentTimeMillis) {
                    val second = TimeUnit.MILLISECONDS.toSeconds(clock.clockTime - currentTimeMillis)
                    tv_go_time.isHovered = true
                    // The clock's id, cut to Int, becomes the alarm's id.
                    AlarmScheduler.setAlarm(getAppCompatActivity(), clock.id.toInt(), clock.clockTime)
                    tv_go_time.visibility=View.VISIBLE
                    tv_title.text = getString(R.string.next_prayer_time)
                    countdownSeconds = second
                } else {
                    val second = TimeUnit.MILLISECONDS.toSeconds(clock.clockTime + TimeUnit.MINUTES.toMillis(30) - currentTimeMillis)
                    tv_go_time.text = resources.getString(R.string.clock_00)
                    tv_go_time.isHovered = false
                    tv_title.text = getString(R.string.current_prayer_time)
                    countdownSeconds = second
                }
                find = true
            }
        }

        if (!find) {
            tv_go_time.isHovered = false
            tv_go_time.text = resources.getString(R.string.clock_00)
            tv_title.text = getString(R.string.finish_pray)
        }
    }

    /**
     * Waits for the first layout so both heights are real, then removes itself so it runs once.
     * The scroll callback is attached only then, so it never sees a threshold of 0.
     */
    private fun setupScrollListener() {
        rl_top_view.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    rl_top_view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    scrollThreshold = rl_top_view.getHeight() - rl_title.getHeight()
                    obser_scroll.setOnObservableScrollViewListener(this@TodayFragment)
                }
            })
    }

    /**
     * Three bands. At y <= 20 the bar is transparent with white text. At y >= scrollThreshold it
     * is solid white with black text. Between these, both fade with alpha = 255 * y /
     * scrollThreshold, e.g. threshold 400 and y 200 give alpha 127. The middle band leaves the
     * message icon as it was.
     */
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        if (y <= 20) {
            val argb = Color.argb(0, 255, 255, 255)
            rl_title.setBackgroundColor(argb)
            tv_city.setTextColor(resources.getColor(R.color.c_ffffff))
            iv_message.setImageResource(R.mipmap.today_notice_ic)
        } else {
            val toScroll = scrollThreshold - 1
            if (20 > y || toScroll < y) {
                val argb = Color.WHITE
                tv_city.setTextColor(resources.getColor(R.color.c_000000))
                rl_title.setBackgroundColor(argb)
                iv_message.setImageResource(R.mipmap.today_notice_ic_black)
            } else {
                val alpha = 255 * (y.toFloat() / scrollThreshold)
                val argb = Color.argb(alpha.toInt(), 255, 255, 255)
                val argb1 = Color.argb(alpha.toInt(), 0, 0, 0)
                tv_city.setTextColor(argb1)
                rl_title.setBackgroundColor(argb)
            }
        }
    }

    /**
     * Runs when refresh is 4 or replace is set. It loads the pointer first and, only once that
     * succeeds, the dial; after the dial is ready it turns the pointer. Returning false from each
     * callback lets Glide still deliver the image or failure to the target, and a failed pointer
     * load means the dial is not reloaded.
     */
    private fun loadKaabaImage(replace: Boolean = false) {
        if (user.refresh == 4 || replace) {
            Glide.with(context)
                .load(user.kaabasPoint)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Glide.with(context)
                            .load(user.kaabasSkin)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    rotateCompass()
                                    return false
                                }
                            })
                            .apply(RequestOptions().placeholder(R.drawable.shape_bg_place_img))
                            .into(iv_compress)

                        return false
                    }
                })
                .into(iv_compress_point)
        }
    }

    /**
     * Starts listening without checking isHidden, since onHiddenChanged and onPause handle the
     * later changes.
     */
    private fun startSensorAndTimer() {
        registerSensor()
        Glide.with(this).load(user.kaabasSkin).into(iv_compress)
        Glide.with(this).load(user.kaabasPoint).into(iv_compress_point)
        // Waits a second after the first images are requested before applying the stored angle to
        // the pointer. It ends with the activity, so a view gone within that second is not touched.
        Observable.timer(1, TimeUnit.SECONDS)
            .compose(getAppCompatActivity().bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rotateCompass()
            }
    }

    /**
     * Turns the pointer about its center from compassAngle to the stored newAngle, and fillAfter
     * holds the end pose. compassAngle is not updated here.
     */
    private fun rotateCompass() {
        val rotateAnimation = RotateAnimation(
            compassAngle,
            user.newAngle.toFloat(),
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        iv_compress_point.startAnimation(rotateAnimation)
    }

    /**
     * values[0] is the azimuth in degrees and is negated so the dial turns against the device
     * heading, e.g. a heading of 90 rotates the dial to -90. Storing it makes the next animation
     * start where this one ends.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        if (sensor.type == Sensor.TYPE_ORIENTATION) {
            if (isHidden)
                return
            val degrees = -event.values[0]
            val rotateAnimation = RotateAnimation(
                compassAngle,
                degrees,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            )
            rotateAnimation.duration = 200
            rotateAnimation.fillAfter = true
            rl_compress.startAnimation(rotateAnimation)
            compassAngle = degrees
        }
    }

    /**
     * The countdown is also bound to the activity's DESTROY event; this stops it earlier, but only
     * when the activity is finishing.
     */
    override fun onStop() {
        super.onStop()
        if (getAppCompatActivity().isFinishing) {
            if (null != timeObserver) timeObserver!!.unsubscribe()
        }
    }

    // Long.MIN_VALUE means no countdown has been set yet
    private var countdownSeconds = Long.MIN_VALUE
    /**
     * Text is written only while the fragment is shown and visible, even though values keep
     * arriving while hidden.
     */
    private fun subscribeObservable() {
        timeObserver =  object : AbsObserver<String>() {
            override fun onNext(t: String) {
                if (!isHidden && userVisibleHint && isVisible)
                    tv_go_time.text = t
            }
        }
        val observer = timeObserver
        if (observer != null) {
            observable.subscribe(observer)
        }
    }

    /**
     * Built on first subscription. Ticks wait until a countdown exists, and a negative value
     * triggers loadClocks instead of output. Each remaining tick formats then decrements, e.g.
     * 3725 gives "01:02:05" and leaves 3724; 0 gives "00:00:00" and leaves -1, so the next tick
     * reloads. Hours are taken modulo 60. The decrement runs before the hovered filter, so time
     * still passes while the label shows clock_00.
     */
    private val observable: Observable<String> by lazy {
        Observable.interval(1, TimeUnit.SECONDS)
            .compose(getAppCompatActivity().bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                countdownSeconds != Long.MIN_VALUE
            }
            .filter {
                if (countdownSeconds < 0L) {
                    loadClocks()
                }
                countdownSeconds >= 0L
            }
            .map {
                val hour = (countdownSeconds / 60 / 60) % 60
                val minute = (countdownSeconds / 60) % 60
                val second = countdownSeconds % 60
                countdownSeconds--
                String.format("%02d", hour.toInt()) + ":" + String.format("%02d", minute.toInt()) + ":" + String.format("%02d", second.toInt())
            }
            .filter {
                tv_go_time.isHovered
            }
    }

    /**
     * A pull asks for a new location and refetches recommendations; the spinner is stopped by
     * onResolveFinished or onLoadingChanged.
     */
    private fun initRefreshLayout() {
        srl.run {
            setColorSchemeColors(resources.getColor(R.color.colorAccent))
            setProgressViewEndTarget(false, AbViewUtil.dip2px(this@TodayFragment.context, 100f).toInt())
            setDistanceToTriggerSync(500)
            setOnRefreshListener {
                locationTracker.requestLocation()
                requestRecommend()
            }
        }
    }

    /**
     * srl is null-checked because this can arrive after the view is gone, in which case clocks are
     * not reloaded. Setting refresh to 6 after loadClocks matters, since loadClocks resets it to
     * 0.
     */
    override fun onResolveFinished() {
        srl?.run {
            isRefreshing = false
            loadClocks()
        }
        loadKaabaImage(true)
        user.refresh = 6
    }

    /**
     * Shows user.city rather than the city argument.
     */
    override fun onCityResolved(city: String) {
        tv_city.text = user.city
    }

    /**
     * Stops the spinner whatever isLoading says.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        srl?.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates end with the fragment rather than with its view.
        locationTracker.stopLocationUpdates()
        // The sensor listener is released here too, together with the location updates.
        mSensorManager.unregisterListener(this)
    }

    /**
     * Parses the body as a JSON array of HomeRecommend with fastjson, ignores method, and hands
     * the list and listener to the feature view.
     */
    override fun onNext(resulte: String, method: String) {
        view_features.setRecommends(
            JSONObject.parseArray(resulte, HomeRecommend::class.java),
            listener
        )
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onError(e: ApiException, method: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
