package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Google Maps' CameraUpdate: the point the camera is to centre on. */
public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
