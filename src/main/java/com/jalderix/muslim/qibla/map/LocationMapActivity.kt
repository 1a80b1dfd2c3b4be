/*
 * Shows a map with the user's stored position and the Kaaba marked and joined by a geodesic line.
 * The layout is set before super.prepare(). initData then puts a map fragment in place and asks
 * for the map asynchronously, and onMapReady requests fine-location permission. Whether or not
 * permission is granted, onMapReady draws both markers and the line and centres the camera on the
 * user. Both the header text and the map are driven by the shared user record: its city, latitude,
 * longitude and angle.
 */
package com.jalderix.muslim.qibla.map

import android.Manifest
import android.annotation.SuppressLint
import android.widget.TextView
import com.base.library.rxPermissions.RxPermissions
import com.base.muslim.base.activity.InitActivity
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.sylalor.pro.imuslim.azan.R
import com.jalderix.muslim.common.utils.geometry.QiblaAngle

class LocationMapActivity : InitActivity(), OnMyLocationButtonClickListener, OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private lateinit var userLatLng: LatLng
    private val user by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }
    /**
     * Fixed end of the line, taken from the same Mecca constants that QiblaAngle holds.
     */
    private val kaabaLatLng = LatLng(QiblaAngle.meccaLatitude, QiblaAngle.meccaLongitude)
    private val mapFragment by lazy {
        SupportMapFragment()
    }
    override fun prepare() {
        setContentView(R.layout.activity_location_map)
        super.prepare()
    }

    override fun initView() {
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_back).apply {
            // toInt() truncates, so an angle of 291.8 shows as "291°" after the city and two
            // spaces.
            text = user.city + "  " + user.newAngle.toInt() + "°"
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // The fragment is attached to its container first. getMapAsync then calls onMapReady once
        // the map exists.
        replaceFragment(R.id.fl_localtion, mapFragment)
        mapFragment.getMapAsync(this)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Denial only leaves out the my-location layer and button. The markers, the line and the
        // camera move still happen in both cases.
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                mMap.isMyLocationEnabled = true
                mMap.setOnMyLocationButtonClickListener(this)
            }
            userLatLng = LatLng(user.lat, user.lng)
            mMap.addMarker(MarkerOptions().position(userLatLng).title(user.city))
            mMap.addMarker(MarkerOptions()
                    .position(kaabaLatLng)
                    .title(getString(R.string.Kaaba))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.qibla_img)))
            mMap.moveCamera(CameraUpdateFactory.newLatLng(userLatLng))
            // A polygon with just two points. geodesic(true) makes its edge follow the great
            // circle rather than a straight line on screen.
            mMap.addPolygon(PolygonOptions().apply {
                add(userLatLng, kaabaLatLng)
                fillColor(resources.getColor(com.base.library.R.color.c_FF008642))
                strokeWidth(4f)
                geodesic(true)
            })
        }
    }

    override fun onMyLocationButtonClick(): Boolean {
        if (userLatLng != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(userLatLng))
        }
        // Returning true consumes the click, so the map's default centring on the device location
        // does not run. The camera goes to the stored user position instead.
        return true
    }
}
