/*
 * Asks for fine-location permission and, once it is granted, listens for network-provider fixes,
 * handing the first fix to AddressResolver to turn into a city. requestLocation drives the Rx
 * chain. onLocationChanged and the 5-second timeout both end in stopLocationUpdates. The located
 * flag tells the delayed timeout whether a fix already came, and locationManagerRef keeps the
 * manager the updates were registered on so they can be removed.
 */
package com.jalderix.muslim.common.utils.address

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import com.base.library.rxPermissions.RxPermissions
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.base.library.utils.AbToastUtil
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.google.android.gms.maps.model.LatLng
import com.sylalor.pro.imuslim.azan.R

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LocationTracker(val rxActivity: RxAppCompatActivity,
                      val listener: AddressListener?) : LocationListener {
    private var locationManagerRef: WeakReference<LocationManager>? = null
    /**
     * Set by onLocationChanged and read by the delayed filter; once true it stays true for this
     * instance, so the timeout branch is skipped on any later request.
     */
    private var located = false
    private val user: User by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        // The chain is bound until the activity's STOP event, so if the activity stops before the
        // delay ends, the timeout step never runs.
        RxPermissions.getInstance(rxActivity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(rxActivity.bindUntilEvent(ActivityEvent.STOP))
                .map { it ->
                    if (it) {
                        val locationManager = rxActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        locationManagerRef = WeakReference(locationManager)
                        // Zero minimum time and distance ask for every fix the network provider
                        // gives.
                        locationManagerRef?.get()?.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 0, 0f, this@LocationTracker)
                    } else {
                        listener?.onLoadingChanged(false)
                        AbToastUtil.showToast(rxActivity, R.string.open_location)
                    }
                    // The permission result passes on unchanged, so the next filter drops a denial
                    // and only a grant reaches the delay.
                    it
                }
                .filter { it }
                // Give up when no location has arrived within 5 seconds
                .delay(5, TimeUnit.SECONDS)
                .filter { !located }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener?.onLoadingChanged(false)
                    stopLocationUpdates()
                }, {
                    listener?.onLoadingChanged(false)
                    stopLocationUpdates()
                })
    }

    override fun onLocationChanged(location: Location?) {
        location ?: return
        listener?.onLoadingChanged(true)
        // Set before stopping so that the pending timeout, when it fires, sees that a fix arrived
        // and does nothing.
        located = true
        stopLocationUpdates()
        AddressResolver(user, rxActivity, listener).resolveCity(LatLng(location.latitude, location.longitude))
    }

    fun stopLocationUpdates() {
        locationManagerRef?.get()?.let {
            it.removeUpdates(this)
            // Clearing the reference makes a second call do nothing, whether it comes from the
            // timeout, an error or an outside caller.
            locationManagerRef = null
        }
    }

    override fun onProviderDisabled(provider: String?) {
//          unused
    }

    override fun onProviderEnabled(provider: String?) {
//          unused
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
//          unused
    }
}
