/*
 * A plain mutable bean holding every per-user setting: ShareDataDb writes the whole object to
 * preferences as one JSON string and parses it back, and ShareSparse keeps the single loaded
 * instance in memory for all screens. Setters change only that in-memory instance, so a change
 * lasts past a restart only once saveOrUpdate runs again, as SplashActivity does after setting
 * localLg. The field initializers are the values a new User starts with when nothing was saved.
 */
package com.base.share_data.user;

/**
 * The one user of the app (ShareSparse.getValueBy(ShareSparse.USER)), saved by ShareDataDb.
 */
public class User {
    /** Server id of the signed-in user */
    private String id = "";
    /**
     * Strings start as "" rather than null, so callers such as SplashActivity can call isNotEmpty
     * on a fresh User without a null check; an empty localLg there means a first start.
     */
    private String userName = "";
    private String avatar = "";
    private String ui_id = "";
    /**
     * Starts false, so a new or never-saved User counts as signed out.
     */
    private boolean login;
    /** The app's language */
    private String localLg = "";
    /** Quran audio, transliteration and translation language codes, with their shown names */
    private String mp3 = "";
    private String mp3Msg = "";
    private String transliteration = "";
    private String translate = "";
    private String translateMsg = "";
    /** Location */
    private String city = "";
    /**
     * Both coordinates start at 0.0 on a new User, which is a real point on the map, so a zero
     * pair cannot by itself tell an unset location from a set one.
     */
    private double lat;
    private double lng;
    /** Qibla direction */
    private double newAngle;
    /** Day (yyyy-MM-dd) the prayer times were computed for */
    private String tody = "";
    /** What changed for the screens to reload (0: nothing) */
    private int refresh;
    /** Compass skin images; until a skin is chosen, the app's own dial and needle */
    private String kaabasSkin = "android.resource://com.sylalor.pro.imuslim.azan/mipmap/qibla_default_dial";
    /**
     * Both compass defaults point into the app's own package through android.resource URIs of
     * mipmap images, so a new User shows a dial and needle bundled with the app.
     */
    private String kaabasPoint = "android.resource://com.sylalor.pro.imuslim.azan/mipmap/qibla_default_needle";
    /** Prayer time settings (indexes) */
    private int calcMethod;
    /**
     * These indexes and calcMethod above all start at 0, which in PrayerSettings' numbering is
     * JAFARI for the method, SHAFII for Asr, NONE for high latitudes and TIME_24 for the format.
     */
    private int asrJuristic;
    private int adjustHighLats;
    private int timeFormat;
    /** Quran reader settings */
    private String spPlayType = "0";
    /**
     * rePlaySp is the only int here that starts at 1 rather than 0, and spPlayType holds its
     * setting as the string "0", not a number.
     */
    private int rePlaySp = 1;
    private String spFont = "";
    /**
     * Only the font file name has a default; spFont and spReadBg start empty.
     */
    private String spFontTtf = "uthmani.ttf";
    private String spReadBg = "";
    private boolean scriptureProgress;
    /** The last reading, as title&position&chapterId */
    private String scriptureProgressP = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUi_id() {
        return ui_id;
    }

    public void setUi_id(String ui_id) {
        this.ui_id = ui_id;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getLocalLg() {
        return localLg;
    }

    public void setLocalLg(String localLg) {
        this.localLg = localLg;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getMp3Msg() {
        return mp3Msg;
    }

    public void setMp3Msg(String mp3Msg) {
        this.mp3Msg = mp3Msg;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getTranslateMsg() {
        return translateMsg;
    }

    public void setTranslateMsg(String translateMsg) {
        this.translateMsg = translateMsg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getNewAngle() {
        return newAngle;
    }

    public void setNewAngle(double newAngle) {
        this.newAngle = newAngle;
    }

    public String getTody() {
        return tody;
    }

    public void setTody(String tody) {
        this.tody = tody;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public String getKaabasSkin() {
        return kaabasSkin;
    }

    public void setKaabasSkin(String kaabasSkin) {
        this.kaabasSkin = kaabasSkin;
    }

    public String getKaabasPoint() {
        return kaabasPoint;
    }

    public void setKaabasPoint(String kaabasPoint) {
        this.kaabasPoint = kaabasPoint;
    }

    public int getCalcMethod() {
        return calcMethod;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public int getAsrJuristic() {
        return asrJuristic;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public int getAdjustHighLats() {
        return adjustHighLats;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getSpPlayType() {
        return spPlayType;
    }

    public void setSpPlayType(String spPlayType) {
        this.spPlayType = spPlayType;
    }

    public int getRePlaySp() {
        return rePlaySp;
    }

    public void setRePlaySp(int rePlaySp) {
        this.rePlaySp = rePlaySp;
    }

    public String getSpFont() {
        return spFont;
    }

    public void setSpFont(String spFont) {
        this.spFont = spFont;
    }

    public String getSpFontTtf() {
        return spFontTtf;
    }

    public void setSpFontTtf(String spFontTtf) {
        this.spFontTtf = spFontTtf;
    }

    public String getSpReadBg() {
        return spReadBg;
    }

    public void setSpReadBg(String spReadBg) {
        this.spReadBg = spReadBg;
    }

    public boolean getScriptureProgress() {
        return scriptureProgress;
    }

    public void setScriptureProgress(boolean scriptureProgress) {
        this.scriptureProgress = scriptureProgress;
    }

    public String getScriptureProgressP() {
        return scriptureProgressP;
    }

    public void setScriptureProgressP(String scriptureProgressP) {
        this.scriptureProgressP = scriptureProgressP;
    }

    /** The uuid prefix of the chosen audio, transliteration and translation. */
    public String getLgAll() {
        // Joins the three codes in a fixed order with "|": mp3 "ar", transliteration "en" and
        // translate "fr" give "ar|en|fr", while a new User, with all three empty, gives "||".
        return mp3 + "|" + transliteration + "|" + translate;
    }
}
