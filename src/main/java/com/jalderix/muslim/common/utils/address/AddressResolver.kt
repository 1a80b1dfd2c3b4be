/*
 * Takes a coordinate, stores it on the user with today's date and the qibla angle, reschedules
 * prayer alarms, then looks up the city name. The save and alarm work run on a new thread; the
 * listener's onResolveFinished is then called on the main thread, before the city lookup starts.
 * The platform Geocoder is tried first on another new thread. If it yields an empty string or the
 * chain fails, AddressApi is sent through HttpManager, and its JSON reply arrives in onNext. Both
 * paths end in saveCity, which persists the user and passes the city to the listener.
 */
package com.jalderix.muslim.common.utils.address

import android.content.Context
import android.location.Geocoder
import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.base.library.utils.AbDateUtil
import com.base.library.utils.AbStrUtil
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.google.android.gms.maps.model.LatLng
import com.jalderix.muslim.common.utils.geometry.QiblaAngle
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler
import com.jalderix.muslim.qibla.common.api.AddressApi
import com.jalderix.muslim.qibla.common.bean.Address
import io.reactivex.Observable
import java.util.Locale

class AddressResolver(user: User, activity: RxAppCompatActivity, callback: com.jalderix.muslim.common.utils.address.AddressListener?) : HttpOnNextListener {

    val user: User
    private lateinit var addressApi: AddressApi
    private var callback: AddressListener? = null
    private var activity: RxAppCompatActivity? = null

    /**
     * Built on first use, so only when the API fallback runs; passing this makes onNext and
     * onError receive the request's outcome.
     */
    private val httpManager by lazy { HttpManager(this, activity) }


    init {
        this.user = user
        this.activity = activity
        this.callback = callback
    }

    fun resolveCity(latLng: LatLng) {
        // The chain is bound to the activity's DESTROY event, so the steps and callbacks stop once
        // the activity is destroyed.
        Observable.just(latLng)
                .compose<LatLng>(activity?.bindUntilEvent<LatLng>(ActivityEvent.DESTROY))
                .map {
                    // Runs on the thread chosen by subscribeOn, so the database save and alarm
                    // rescheduling stay off the main thread.
                    user.lat = latLng.latitude
                    user.lng = latLng.longitude
                    user.tody = AbDateUtil.getCurrentDate("yyyy-MM-dd")
                    user.newAngle = QiblaAngle.qiblaAngle(latLng.latitude, latLng.longitude)
                    ShareDataDb.getInstance().saveOrUpdate(user)//保存位置信息以及朝向
                    PrayerScheduler().schedulePrayerAlarms(user)//更新礼拜闹钟
                    latLng
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map{
                    callback?.onResolveFinished()
                    latLng
                }
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map {
                    // Geocoder lookups block, which is why this step is moved back to a new
                    // thread.
                    if (android.location.Geocoder.isPresent())
                        reverseGeocode(latLng, 0, android.location.Geocoder(activity as Context, Locale.getDefault())) //具体地址
                    else
                        ""
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result means no Geocoder is present or it gave no city, so the
                    // network lookup is used instead.
                    if (AbStrUtil.isEmpty(it)) { //Geocoder 没有解析出来使用第三方接口
                        addressApi = AddressApi(latLng.latitude, latLng.longitude, user.localLg)
                        httpManager.doHttpDeal(addressApi)
                    } else {
                        saveCity(it)
                    }
                }, {
                    // Any exception in the chain lands here, including one from the save step or a
                    // null locality, and also falls back to the network lookup.
                    addressApi = AddressApi(latLng.latitude, latLng.longitude, user.localLg)
                    httpManager.doHttpDeal(addressApi)
                })
    }

    /**
     * Asks for one address; while AbStrUtil.isEmpty reports the list empty and num is below 5, it
     * calls itself with num + 1, so calls with num 0 through 5 are made before the else branch is
     * taken.
     */
    private fun reverseGeocode(latLng: LatLng, num: Int, geoCoder: Geocoder) :String{
        var currentCity = ""
        var addressList = geoCoder.getFromLocation(latLng.latitude,
                latLng.longitude, 1)
        if (AbStrUtil.isEmpty(addressList) && num < 5) {   //再次多次尝试
            currentCity = reverseGeocode(latLng, num + 1, geoCoder)
        } else {
            val address = addressList[0]
            currentCity = address?.locality!!
        }
        return currentCity
    }

    override fun onNext(resulte: String, method: String) {
        // The response body is parsed with fastjson into Address, and its city is taken.
        val address = JSONObject.parseObject(resulte, Address::class.java)
        val city = address.getCity()
        saveCity(city)
    }

    private fun saveCity(city: String) {
        // The same User instance is updated, saved, and then read back through getCity for the
        // callback.
        user.city = city
        ShareDataDb.getInstance().saveOrUpdate(user)
        callback?.onCityResolved(user.getCity())
    }

    /**
     * A failed network lookup leaves the stored city unchanged and calls no listener method.
     */
    override fun onError(e: ApiException, method: String) {
    }
}
