/*
 * Computes an angle in degrees from a given latitude and longitude to the fixed
 * meccaLatitude/meccaLongitude point, using spherical-trigonometry terms passed through
 * DegreeMath.acotDeg, and hands the result to AbLogUtil.e before returning it.
 */
package com.jalderix.muslim.common.utils.geometry;

import com.base.library.utils.AbLogUtil;

public class QiblaAngle {

    public static double meccaLatitude = 21.41666;
    public static double meccaLongitude = 39.81666;

    /**
     *
     * @param myLatitude 当前纬度
     * @param myLongitude 当前经度
     */
    public static double qiblaAngle(double myLatitude, double myLongitude) {

        double myAngle = 0;

        double y = DegreeMath.sinDeg(myLongitude - meccaLongitude);
        double x = DegreeMath.sinDeg(myLatitude)
                * DegreeMath.cosDeg(myLongitude - meccaLongitude)
                - DegreeMath.cosDeg(myLatitude)
                * DegreeMath.tanDeg(meccaLatitude);

        myAngle = DegreeMath.acotDeg(x / y);

        // acotDeg covers only half a circle, from 0 to 180, so positions east of the Mecca
        // longitude are moved into the other half.
        if (myLongitude > meccaLongitude)
            myAngle = myAngle + 180;

        AbLogUtil.e("My Angle = "+myAngle);
        return myAngle;
    }
}
