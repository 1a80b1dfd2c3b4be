package com.sylalor.pro.imuslim.azan.social.tasbih.common.entities;

import java.io.Serializable;

/**
 * One page of the statistics: a day (month and day), a month (year and month) or a year, by mode
 * 0, 1 or 2. Fields outside the mode stay 0, so equal dates of one mode are equal objects.
 */
public class StatisticDate implements Serializable {

    private int mode;
    private int year;
    private int month;
    private int day;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(o instanceof StatisticDate)) return false;
        StatisticDate other = (StatisticDate) o;
        return mode == other.mode && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Mixes all four fields that equals compares, so equal dates always hash alike; int
        // overflow only wraps, which does no harm to a hash.
        return ((mode * 31 + year) * 31 + month) * 31 + day;
    }
}
