package com.jalderix.muslim.common.utils.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Qibla bearing, clockwise from north, for places west and east of Mecca and south of the equator. */
@RunWith(RobolectricTestRunner.class)
public class QiblaAngleTest {
    @Test
    public void bearingOfKnownPlaces() {
        // Latitude first, then longitude, in degrees; south and west are negative, as Jakarta and
        // New York show. Bearings must match within 0.1 degree.
        assertEquals(119.0, QiblaAngle.qiblaAngle(51.5074, -0.1278), 0.1);   // London
        assertEquals(58.5, QiblaAngle.qiblaAngle(40.7128, -74.006), 0.1);    // New York
        assertEquals(267.7, QiblaAngle.qiblaAngle(24.8607, 67.0011), 0.1);   // Karachi
        assertEquals(295.1, QiblaAngle.qiblaAngle(-6.2088, 106.8456), 0.1);  // Jakarta
    }
}
