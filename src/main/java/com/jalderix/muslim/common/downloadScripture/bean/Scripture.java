/*
 * A mutable bean for one verse. It carries the verse text and its variant script, transliteration,
 * translation, audio info and ten spare remark strings. It also holds view state that no
 * constructor sets: a click span, a start/end range, click and choice flags, and play state and
 * progress. Finally it links to a per-user ScriptureRecord. The full constructor copies its
 * nineteen arguments and then looks up that record by verse text, so each object built that way
 * costs one database query. The no-arg constructor leaves every field at its default and the
 * record null.
 */
package com.jalderix.muslim.common.downloadScripture.bean;

import com.jalderix.muslim.common.view.article.ScriptureClickSpan;
import com.jalderix.muslim.quran.common.db.ScriptureRecordDb;

/**
 * 经文保存bean.
 */
public class Scripture {

    /**
     * ScriptureDb matches this both exactly and by prefix (uuid LIKE key%), so the start of the
     * uuid decides which group of verses a row belongs to.
     */
    private String uuid = null;
    private String sura_title = null; // Quran sura title
    /**
     * Kept as a String, while sura_number below is an int; ScriptureDb.queryBy(quran, key) orders
     * on this field.
     */
    private String aya_number = null; // aya number in sura
    /**
     * Stays 0 unless set; ScriptureDb.queryAll sorts a sura's verses ascending on this value.
     */
    private int sura_number = 0;
    /**
     * The verse text. The full constructor uses it as the key for the record lookup, and
     * ScriptureDb.queryBy(quran, key) requires an exact match on it.
     */
    private String quran = null;
    private String quran_indopak = null;
    private String phonetic = null; // 音译
    private String translation = null; // 翻译
    private String mp3 = null; // mp3 info
    //----------------------------扩展 (预留字段)
    private String remarkA = null; // 备注
    private String remarkB = null; // 备注2
    private String remarkC = null; // 备注3
    private String remarkD = null; // 备注
    private String remarkE = null; // 备注
    private String remarkF = null; // 备注
    private String remarkG = null; // 备注
    private String remarkH = null; // 备注
    private String remarkK = null; // 备注
    private String remarkM = null; // 备注

    /**
     * This span and the fields below are view state: none of them is passed to the full
     * constructor, so start and end begin at 0 and click at false.
     */
    private ScriptureClickSpan spanAreaClick;
    private boolean click;
    private int start, end;
    /**
     * Filled in by the full constructor from ScriptureRecordDb; it stays null after the no-arg
     * constructor until setScriptureRecord is called.
     */
    private ScriptureRecord scriptureRecord;
    private boolean choice = false;

    /**
     * No range is checked by the setters. Both values start at 0 and change only through
     * setPlayState and setPlayProgress.
     */
    private int playState;
    private double playProgress;


    /**
     * Builds an empty verse without touching the database, unlike the full constructor.
     */
    public Scripture() {
    }

    /**
     * The argument order differs from the field order: sura_number (int) comes before aya_number
     * (String). A caller must follow this list, not the field declarations.
     */
    public Scripture(String uuid, String sura_title, int sura_number, String aya_number, String quran, String quran_indopak,
                     String phonetic, String translation, String mp3, String remarkA, String remarkB, String remarkC, String remarkD, String remarkE, String remarkF,
                     String remarkG, String remarkH, String remarkK, String remarkM) {
        this.uuid = uuid;
        this.sura_title = sura_title;
        this.sura_number = sura_number;
        this.aya_number = aya_number;
        this.quran = quran;
        this.quran_indopak = quran_indopak;
        this.phonetic = phonetic;
        this.translation = translation;
        this.mp3 = mp3;
        this.remarkA = remarkA;
        this.remarkB = remarkB;
        this.remarkC = remarkC;
        this.remarkD = remarkD;
        this.remarkE = remarkE;
        this.remarkF = remarkF;
        this.remarkG = remarkG;
        this.remarkH = remarkH;
        this.remarkK = remarkK;
        this.remarkM = remarkM;
        // Runs after all fields are copied and passes the quran argument as the key, so each
        // construction queries ScriptureRecordDb on the calling thread.
        setScriptureRecord(ScriptureRecordDb.getInstance().queryBy(quran));
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public ScriptureClickSpan getSpanAreaClick() {
        return spanAreaClick;
    }

    public void setSpanAreaClick(ScriptureClickSpan spanAreaClick) {
        this.spanAreaClick = spanAreaClick;
    }

    public ScriptureRecord getScriptureRecord() {
        return scriptureRecord;
    }

    /**
     * Sets only this side of the link; the record's own scripture reference is left as it was.
     */
    public void setScriptureRecord(ScriptureRecord scriptureRecord) {
        this.scriptureRecord = scriptureRecord;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(double playProgress) {
        this.playProgress = playProgress;
    }

    public String getQuran() {
        return quran;
    }

    public void setQuran(String quran) {
        this.quran = quran;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSura_title() {
        return sura_title;
    }

    public void setSura_title(String sura_title) {
        this.sura_title = sura_title;
    }

    public String getAya_number() {
        return aya_number;
    }

    public void setAya_number(String aya_number) {
        this.aya_number = aya_number;
    }

    public int getSura_number() {
        return sura_number;
    }

    public void setSura_number(int sura_number) {
        this.sura_number = sura_number;
    }

    public String getRemarkA() {
        return remarkA;
    }

    public void setRemarkA(String remarkA) {
        this.remarkA = remarkA;
    }

    public String getRemarkB() {
        return remarkB;
    }

    public void setRemarkB(String remarkB) {
        this.remarkB = remarkB;
    }

    public String getRemarkC() {
        return remarkC;
    }

    public void setRemarkC(String remarkC) {
        this.remarkC = remarkC;
    }

    public String getRemarkD() {
        return remarkD;
    }

    public void setRemarkD(String remarkD) {
        this.remarkD = remarkD;
    }

    public String getRemarkE() {
        return remarkE;
    }

    public void setRemarkE(String remarkE) {
        this.remarkE = remarkE;
    }

    public String getRemarkF() {
        return remarkF;
    }

    public void setRemarkF(String remarkF) {
        this.remarkF = remarkF;
    }

    public String getRemarkG() {
        return remarkG;
    }

    public void setRemarkG(String remarkG) {
        this.remarkG = remarkG;
    }

    public String getRemarkH() {
        return remarkH;
    }

    public void setRemarkH(String remarkH) {
        this.remarkH = remarkH;
    }

    public String getRemarkK() {
        return remarkK;
    }

    public void setRemarkK(String remarkK) {
        this.remarkK = remarkK;
    }

    public String getRemarkM() {
        return remarkM;
    }

    public void setRemarkM(String remarkM) {
        this.remarkM = remarkM;
    }

    public String getQuran_indopak() {
        return quran_indopak;
    }

    public void setQuran_indopak(String quran_indopak) {
        this.quran_indopak = quran_indopak;
    }
}
