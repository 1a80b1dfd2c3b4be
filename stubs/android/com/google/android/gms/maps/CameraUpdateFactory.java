package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Google Maps' CameraUpdateFactory: makes the camera moves the app asks for. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
