/*
 * Holds per-user state for one verse, keyed by the verse text: a note, favorite and read flags
 * each with a timestamp, four spare remark strings and an optional back-reference to a Scripture.
 * Scripture's full constructor obtains one of these from ScriptureRecordDb using the same verse
 * text that this object stores.
 */
package com.jalderix.muslim.common.downloadScripture.bean;

public class ScriptureRecord {

    /**
     * The verse text; it is the value Scripture passes to ScriptureRecordDb.queryBy to find this
     * record.
     */
    private String quran;
    private String userId;
    private String note;
    /**
     * The three timestamps are longs that stay 0 unless the full constructor or a setter provides
     * them.
     */
    private long noteTime;
    private boolean favorite;
    private long favoriteTime;
    private boolean read;
    private long readTime;


    /**
     * These remark fields are separate from Scripture's remark fields of the same names.
     */
    private String remarkF;
    private String remarkS;
    private String remarkT;
    private String remarkSs;

    /**
     * No constructor sets this back-reference; only setScripture does.
     */
    private Scripture scripture;

    /**
     * Short form: noteTime, favoriteTime and readTime stay 0, and remarkS, remarkT and remarkSs
     * stay null.
     */
    public ScriptureRecord(String quran, String userId, String note, boolean favorite, boolean read, String remarkF) {
        this.quran = quran;
        this.userId = userId;
        this.note = note;
        this.favorite = favorite;
        this.read = read;
        this.remarkF = remarkF;
    }

    public ScriptureRecord() {

    }

    /**
     * Each flag is followed by its own timestamp in the argument list (note/noteTime,
     * favorite/favoriteTime, read/readTime).
     */
    public ScriptureRecord(String quran, String userId, String note, long noteTime, boolean favorite, long favoriteTime, boolean read, long readTime, String remarkF, String remarkS, String remarkT, String remarkSs) {

        this.quran = quran;
        this.userId = userId;
        this.note = note;
        this.noteTime = noteTime;
        this.favorite = favorite;
        this.favoriteTime = favoriteTime;
        this.read = read;
        this.readTime = readTime;
        this.remarkF = remarkF;
        this.remarkS = remarkS;
        this.remarkT = remarkT;
        this.remarkSs = remarkSs;
    }

    /**
     * Reads the same field as getFavorite; isRead and getRead likewise share one field.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public boolean isRead() {
        return read;
    }

    public Scripture getScripture() {
        return scripture;
    }

    public void setScripture(Scripture scripture) {
        this.scripture = scripture;
    }

    public String getQuran() {
        return quran;
    }

    public void setQuran(String quran) {
        this.quran = quran;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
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

    public long getNoteTime() {
        return noteTime;
    }

    public void setNoteTime(long noteTime) {
        this.noteTime = noteTime;
    }

    public long getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
