/*
 * Lets the user set their location either by tapping a Google map or by picking a city in
 * SetCityDialog. A map tap moves the single marker and hands the point to AddressResolver, which
 * answers through onCityResolved and onResolveFinished. A city pick queries AddressDetailApi,
 * writes coordinates, city and today's date onto the shared User, saves it, reschedules prayer
 * alarms and marks the spot. markerOptions doubles as the "location chosen" flag: until it is set,
 * back shows a TipsDialog instead of leaving, and once it is set, each onPause recomputes the
 * qibla angle, reschedules alarms and saves the user.
 */
package com.jalderix.muslim.today.location

import com.alibaba.fastjson.JSONObject
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.utils.AbDateUtil
import com.base.muslim.tipsdialog.TipsDialog
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.share_msg.ShareDataDb
import com.base.share_data.user.User
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.address.AddressListener
import com.jalderix.muslim.common.utils.address.AddressResolver
import com.jalderix.muslim.common.utils.geometry.QiblaAngle
import com.jalderix.muslim.common.utils.prayer.PrayerScheduler
import com.jalderix.muslim.qibla.common.bean.Address
import com.jalderix.muslim.today.common.api.AddressDetailApi
import android.view.View
import android.widget.TextView

class SetLocationActivity : InitActivity(), OnMapReadyCallback, AddressListener,
    SetCityDialog.CityPickListener {

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun initView() {
    }

    private var markerOptions: MarkerOptions? = null
    private lateinit var map: GoogleMap

    override fun prepare() {
        setContentView(R.layout.activity_set_location_map)
        super.prepare()
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).text = getString(R.string.set_location)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_determinal).setOnClickListener {
            setCityDialog.show()
        }
        // The map fragment is attached first and the map is requested asynchronously, so map stays
        // uninitialised until onMapReady runs.
        replaceFragment(R.id.fl_localtion, mapFragment)
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnMapClickListener {
            placeMarker(it)
            // A new resolver is made for each tap; the marker moves at once, before the city name
            // arrives.
            AddressResolver(user, this, this).resolveCity(it)
        }
    }


    private fun placeMarker(latLng: LatLng) {
        // the map may not be ready yet
        if (::map.isInitialized) {
            map.clear()
            // Keeping this non-null is what lets onBackPressed leave and makes onPause save the
            // location.
            markerOptions = MarkerOptions().position(latLng)
            map.addMarker(markerOptions)
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    private val user by lazy { ShareSparse.getValueBy(ShareSparse.USER) as User }
    private val mapFragment by lazy { SupportMapFragment() }
    private val setCityDialog by lazy { SetCityDialog(this, this) }
    private val alertDialog by lazy {
        TipsDialog(this, object : TipsDialog.DownloadDialogListener {
            override fun onClick(v: View, type: Any) {
                finish()
            }

        })
    }
    private val api by lazy {
        // Created on first city pick with the map API key and the user's language; only its
        // address field changes between requests.
        AddressDetailApi(getString(R.string.mapapikey), user.localLg)
    }
    // With the activity, a reply that comes after the screen is gone is dropped.
    private val httpManager by lazy { HttpManager(null, this) }

    override fun onCitySelected(city: String) {
        showLoading(false, null)
        api.address = city
        // Loading is hidden on both paths; a reply without a location, or a failed request, just
        // shows city_error and leaves the user unchanged.
        httpManager.doHttpDeal(api).subscribe({ result ->
            hideLoading()
            val address = JSONObject.parseObject(result, Address::class.java)
            val location = address.getLocation()
            if (location != null) {
                user.setLat(location.getLat())
                user.setLng(location.getLng())
                user.setCity(address.detailCity)
                findViewById<TextView>(R.id.tv_back).text = address.detailCity
                // Stored as a yyyy-MM-dd string alongside the new coordinates before the user is
                // persisted.
                user.tody = AbDateUtil.getCurrentDate("yyyy-MM-dd")
                ShareDataDb.getInstance().saveOrUpdate(user)
                PrayerScheduler().schedulePrayerAlarms(user)
                user.setRefresh(3)
                // Placing the marker last also sets markerOptions, so the next onPause recomputes
                // the qibla angle from these coordinates.
                placeMarker(LatLng(location.getLat(), location.getLng()))
            } else
                showToast(getString(R.string.city_error))

        }, {
            showToast(getString(R.string.city_error))
            hideLoading()
        })
    }

    override fun onResolveFinished() {
        user.setRefresh(3)
    }

    override fun onCityResolved(city: String) {
        findViewById<TextView>(R.id.tv_back).text = city
    }

    override fun onBackPressed() {
        // Without a marker the TipsDialog is shown instead, and any click on it finishes the
        // activity without saving anything.
        if (markerOptions != null) {
            super.onBackPressed()
        } else {
            alertDialog.show(null, getString(R.string.down_sp))
        }

    }

    override fun onPause() {
        super.onPause()
        if (markerOptions != null) {
            // The angle is computed from whatever lat/lng the User holds at this moment, then
            // alarms are rescheduled and the user is saved, on every pause after a marker exists.
            user.setNewAngle(
                QiblaAngle.qiblaAngle(
                    user.lat,
                    user.lng
                )
            )
            PrayerScheduler().schedulePrayerAlarms(user)
            ShareDataDb.getInstance().saveOrUpdate(user)
        }
    }
}
