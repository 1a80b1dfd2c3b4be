/*
 * Holds one scheduled clock row that greenDAO stores, pairing the moment it is for with its day
 * key, voice file path, name, icon value and four free text remarks. ClockDb creates, queries and
 * replaces these rows. The short constructor builds a new clock without an id or remarks, and the
 * full constructor sets every field.
 */
package com.jalderix.muslim.today.common.bean;

import com.base.library.utils.AbDateUtil;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;

@Entity
public class Clock {
    /**
     * Null until the row is inserted; greenDAO's insert writes the generated key back here, and
     * ClockDb.update uses it to pick the row to replace.
     */
    @Id
    private Long id;
    /**
     * Moment the clock is for, in milliseconds; ClockDb orders and filters on it, and getShowTime
     * formats it.
     */
    private long timeMill ;
    /**
     * Day key that ClockDb.queryAllBy matches by exact string equality, so writers and readers
     * must use the same format.
     */
    private String timeYMD;
    private int preMunite;
    private long clockTime ;
    /**
     * On a primitive int this makes greenDAO declare the column NOT NULL; the Java value can never
     * be null and defaults to 0.
     */
    @NotNull
    private int clockType ;
    private String clockVoicePath ;
    private String remarkF ;
    private String remarkS ;
    private String remarkT ;
    private String remarkSs ;
    private String prytimeName ;
    /**
     * Stored as text; ClockDb.queryBy(String) selects all clocks that share one value.
     */
    private String iconId;

    /**
     * Leaves id null, so the object is ready for insert, and leaves the four remark fields null.
     */
    public Clock(long timeMill, int preMunite, long clockTime, int clockType,String clockVoicePath,String prytimeName,String iconId,String ymd) {
        this.timeMill = timeMill;
        this.preMunite = preMunite;
        this.clockTime = clockTime;
        this.clockType = clockType;
        this.prytimeName=prytimeName;
        this.iconId=iconId;
        this.clockVoicePath=clockVoicePath;
        this.timeYMD=ymd;
    }


    public Clock() {
    }

    @Keep
    public Clock(Long id, long timeMill, String timeYMD, int preMunite, long clockTime, int clockType, String clockVoicePath, String prytimeName, String iconId, String remarkF, String remarkS, String remarkT, String remarkSs) {
        this.id = id;
        this.timeMill = timeMill;
        this.timeYMD = timeYMD;
        this.preMunite = preMunite;
        this.clockTime = clockTime;
        this.clockType = clockType;
        this.clockVoicePath = clockVoicePath;
        this.prytimeName = prytimeName;
        this.iconId = iconId;
        this.remarkF = remarkF;
        this.remarkS = remarkS;
        this.remarkT = remarkT;
        this.remarkSs = remarkSs;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Computed on each call from timeMill with the 24-hour pattern HH:mm, so only hour and minute
     * show; it has no field or setter of its own.
     */
    public String getShowTime() {
        return AbDateUtil.getStringByFormat(timeMill,"HH:mm");
    }

    public int getPreMunite() {
        return preMunite;
    }

    public void setPreMunite(int preMunite) {
        this.preMunite = preMunite;
    }

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }


    public int getClockType() {
        return clockType;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public String getClockVoicePath() {
        return clockVoicePath;
    }

    public void setClockVoicePath(String clockVoicePath) {
        this.clockVoicePath = clockVoicePath;
    }

    public String getRemarkF() {
        return remarkF;
    }

    public void setRemarkF(String remarkF) {
        this.remarkF = remarkF;
    }

    public String getRemarkS() {
        return remarkS;
    }

    public void setRemarkS(String remarkS) {
        this.remarkS = remarkS;
    }

    public String getRemarkT() {
        return remarkT;
    }

    public void setRemarkT(String remarkT) {
        this.remarkT = remarkT;
    }

    public String getRemarkSs() {
        return remarkSs;
    }

    public void setRemarkSs(String remarkSs) {
        this.remarkSs = remarkSs;
    }

    public String getPrytimeName() {
        return prytimeName;
    }

    public void setPrytimeName(String prytimeName) {
        this.prytimeName = prytimeName;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }

    public String getTimeYMD() {
        return timeYMD;
    }

    public void setTimeYMD(String timeYMD) {
        this.timeYMD = timeYMD;
    }
}
