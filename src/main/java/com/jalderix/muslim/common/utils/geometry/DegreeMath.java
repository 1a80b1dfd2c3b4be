/*
 * Degree-based trigonometry: sine, cosine and tangent convert the angle to radians and call Math,
 * while atanDeg sums a power series using the integer pow below and converts the result back to
 * degrees, and acotDeg is derived from atanDeg.
 */
package com.jalderix.muslim.common.utils.geometry;

public class DegreeMath {

    private static double radToDeg = 180 / Math.PI;
    private static double degToRad = Math.PI / 180;

    public static double sinDeg(double x) {
        return Math.sin(x * degToRad );
    }

    public static double cosDeg(double x) {
        return Math.cos(x * degToRad);
    }

    public static double tanDeg(double x) {
        return Math.tan(x * degToRad);
    }

    /**
     * For |val| < 1 this sums val - val^3/3 + val^5/5 ... up to n = 299, so 0.5 gives about 0.4636
     * rad, or 26.57 degrees; otherwise it adds plus or minus π/2 to the series -1/val + 1/(3val^3)
     * - ..., with the sign following val.
     */
    public static double atanDeg(double val) {
        double result = 0;
        if (Math.abs(val) < 1) {
            result = val;
            int i = -1;
            for (int n = 3; n < 300; n += 2) {
                result += (i * pow(val, n)) / n;
                i *= -1;
            }
        } else {
            result = 0;
            int i = -1;
            for (int n = 1; n < 300; n += 2) {
                result += (i * 1) / (pow(val, n) * n);
                i *= -1;
            }
            if (val >= 1) {
                result += Math.PI / 2;
            } else {
                result -= Math.PI / 2;
            }
        }
        return radToDeg * result;
    }

    public static double acotDeg(double x) {
        return 90 - atanDeg(x);
    }

    /**
     * Works by repeated multiplication or division, so pow(2, -3) divides 1 by 2 three times and
     * gives 0.125.
     */
    public static double pow(double a, int b) {
        double result = 1;
        if (b == 0)
            return 1;

        else if (b > 0) {
            for (int i = b; i > 0; i--)
                result = result * a;
        }
        else if (b < 0) {
            for (int i = b; i < 0; i++)
                result = result / a;
        }
        return result;
    }
}
