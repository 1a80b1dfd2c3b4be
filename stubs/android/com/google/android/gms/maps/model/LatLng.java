package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLng (play-services-maps is not on the registries this project reaches):
 * a point in degrees, as the app's location code reads it.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept unclamped, unlike Google Maps.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
