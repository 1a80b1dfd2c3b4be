/*
 * Shows a compass toward the Kaaba: the dial rl_compress turns against the orientation sensor's
 * heading, and the needle iv_compress_point turns to the user's stored newAngle. The shared User
 * supplies the images, city and angle. Its refresh field tells the fragment when to redraw: 4 in
 * onResume reloads both images and then the needle, 6 in onHiddenChanged repeats the first-show
 * setup, and updateNeedle sets it back to 0. Sensor listening follows visibility: it starts when
 * the compass is shown or resumed and stops when it is hidden, paused or destroyed. When no city
 * is stored, one is fetched from the coordinates and saved.
 */
package com.jalderix.muslim.qibla

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.base.library.utils.AbStrUtil
import com.base.muslim.base.fragment.BaseFragment
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.qibla.common.api.AddressApi
import com.jalderix.muslim.qibla.common.bean.Address
import com.jalderix.muslim.qibla.map.LocationMapActivity
import com.jalderix.muslim.qibla.skin.CompassSkinActivity
import kotlinx.android.synthetic.main.fragment_location.*

class QiblaFragment : BaseFragment(), SensorEventListener, HttpOnNextListener {

    private val mSensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    // Read once and kept, so the writes to refresh and city below go to this instance.
    private val user: User by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val httpManager by lazy { HttpManager(this, appCompatActivity) }
    // Built on first use with the coordinates held at that moment; later changes to them are not
    // seen by this request.
    private val addressApi by lazy { AddressApi(user.lat, user.lng, user.localLg) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    // The city line shows the angle cut to whole degrees, so a newAngle of 292.7 reads "292°".
    override fun initData() {

        iv_compress_wall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(CompassSkinActivity::class.java)
                reportResource(R.string.click_button_QBbackground)
            }
        })

        iv_local.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(LocationMapActivity::class.java)
            }
        })

        // SIZE_ORIGINAL loads each image at its own size rather than scaling it to the view.
        Glide.with(this).load(user.kaabasSkin)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
            .into(iv_compress)
        Glide.with(this).load(user.kaabasPoint)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(iv_compress_point)
        tv_city.text = user.city + "  " + user.newAngle.toInt() + "°"
    }

    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        // Back in front, a compass that was shown listens again (onPause stops it).
        if (!isHidden && loaded) registerSensor()
        // Only refresh 4 asks for the images to be reloaded here.
        if (user.refresh != 4) {
            return
        }
        // The needle image loads first, and once it is ready the dial skin loads; updateNeedle
        // runs only after both are in. A failed load stops the chain and leaves refresh at 4, so
        // the next onResume tries again. Returning false from each callback lets Glide still put
        // the image into its view.
        Glide.with(context).load(user.kaabasPoint)
            .listener(object : RequestListener<Drawable> {

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    Glide.with(context).load(user.kaabasSkin)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                updateNeedle()
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .apply(
                            RequestOptions().placeholder(R.drawable.shape_bg_place_img)
                                .override(Target.SIZE_ORIGINAL)
                        )
                        .into(iv_compress)
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
            .into(iv_compress_point)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The setup runs on the first show (loaded still false) or on any show while refresh is 6.
        if (!isHidden && (user.refresh == 6 || !loaded)) {
            loaded = true
            updateNeedle()
            registerSensor()

            // With no city, a placeholder is shown and an address request goes out; onNext or
            // onError settles it.
            if (AbStrUtil.isEmpty(user.city)) {
                tv_city.text = getString(R.string.city_empty)
                httpManager.doHttpDeal(addressApi)
            } else {
                tv_city.text = user.city + "  " + user.newAngle.toInt() + "°"
            }
        } else if (isHidden) {
            // Hidden, the compass stops listening; shown again, it listens again.
            mSensorManager.unregisterListener(this)
        } else {
            // Shown again with nothing to redo, the compass only resumes listening.
            registerSensor()
        }

    }

    /**
     * 更新指南针指针圣城度数
     */
    private fun updateNeedle() {
        // Both views animate from currentAngle, the last heading from the sensor, so the needle
        // turns from there to newAngle.
        val toDegrees = user.newAngle.toFloat()
        rotateView(toDegrees, iv_compress_point)
        // Setting refresh to 0 marks the needle as current, so neither onResume nor
        // onHiddenChanged redraws it until refresh is set again.
        user.refresh = 0
    }

    // Holds the last heading applied, the negated azimuth in degrees, and is the start point of
    // the next rotation so that turns follow on from each other.
    private var currentAngle: Float = 0f

    /**
     * 旋转指南针表盘
     */
    private fun rotateCompass(toDegrees: Float) {
        rotateView(toDegrees, rl_compress)
    }

    private fun rotateView(toDegrees: Float, view: View) {
        // Any turn still running is dropped before the next one starts.
        view.clearAnimation()
        // The view turns about its centre over 200 ms, and fillAfter keeps the end angle, since
        // the view itself is not rotated. Going from -10 to -15 turns the view 5° anticlockwise.
        val rotateAnimation = RotateAnimation(
            currentAngle, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        view.startAnimation(rotateAnimation)
    }

    private fun registerSensor() {
        // SENSOR_DELAY_GAME gives frequent updates so the dial follows the device smoothly.
        mSensorManager.registerListener(
            this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        if (sensor.type == Sensor.TYPE_ORIENTATION && !isHidden) {
            // values[0] is the azimuth from north in degrees; negating it turns the dial against
            // the device so north stays put, and a heading of 90 turns the dial to -90.
            val degrees = -(event.values[0])
            rotateCompass(degrees)
            // This is saved after the animation starts so that it becomes the start of the next
            // turn.
            currentAngle = degrees
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onNext(resulte: String, method: String) {

        // The reply is parsed as an Address, and its city is stored on the user and saved.
        val address = JSONObject.parseObject(resulte, Address::class.java)
        user.city = address.city
        ShareDataDb.getInstance().saveOrUpdate(user)

        tv_city.text = user.city
    }

    // The city stays empty, so a later show with refresh 6 requests it again.
    override fun onError(e: ApiException, method: String) {

        showToast(R.string.city_empty)
    }

    override fun onPause() {
        super.onPause()
        // In the background the compass stops listening; onResume starts it again.
        mSensorManager.unregisterListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSensorManager.unregisterListener(this)
    }

}
