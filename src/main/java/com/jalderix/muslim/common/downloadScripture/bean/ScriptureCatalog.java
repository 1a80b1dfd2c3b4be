/*
 * A bean for one sura: sixteen stored values, set one by one or all at once through the long
 * constructor, plus two values that live only in memory. The constructor takes exactly the stored
 * values in field order and leaves ayas null and choice false, so a catalog built from a stored
 * row has no verses until setAyas is called.
 */
package com.jalderix.muslim.common.downloadScripture.bean;

import java.util.List;

/**
 * One sura of the Quran download and one row of table SCRIPTURE_CATALOG (key display_id, which holds
 * the language code). ayas (the verses of the download) and choice (the chapter shown) are not stored.
 */
public class ScriptureCatalog {

    private String display_id;
    private String title;
    private String translate_title;
    /**
     * Unlike the strings, these two ints start at 0 rather than null when not set.
     */
    private int number;
    private int count;
    private String arabic_title;
    /**
     * The ten remark strings, A to H then K and M, get no other handling in this class; each is
     * kept and returned as given.
     */
    private String remarkA;
    private String remarkB;
    private String remarkC;
    private String remarkD;
    private String remarkE;
    private String remarkF;
    private String remarkG;
    private String remarkH;
    private String remarkK;
    private String remarkM;

    /**
     * Set by neither constructor, so it stays null until setAyas; code reading a catalog built
     * from stored values must check for null before iterating.
     */
    private List<Scripture> ayas;
    /**
     * False on every new catalog, from either constructor.
     */
    private boolean choice;

    /**
     * Leaves every String null and both ints 0, unlike User, whose strings start as empty strings.
     */
    public ScriptureCatalog() {
    }

    /**
     * Arguments follow field order; fourteen of the sixteen are Strings, so two swapped String
     * arguments still compile and land in the wrong fields.
     */
    public ScriptureCatalog(String display_id, String title, String translate_title, int number, int count, String arabic_title, String remarkA, String remarkB, String remarkC, String remarkD, String remarkE, String remarkF, String remarkG, String remarkH, String remarkK, String remarkM) {
        this.display_id = display_id;
        this.title = title;
        this.translate_title = translate_title;
        this.number = number;
        this.count = count;
        this.arabic_title = arabic_title;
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
    }

    public String getDisplay_id() {
        return display_id;
    }

    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranslate_title() {
        return translate_title;
    }

    public void setTranslate_title(String translate_title) {
        this.translate_title = translate_title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getArabic_title() {
        return arabic_title;
    }

    public void setArabic_title(String arabic_title) {
        this.arabic_title = arabic_title;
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

    /**
     * Returns the list itself, so a caller that adds or removes verses through it changes this
     * catalog.
     */
    public List<Scripture> getAyas() {
        return ayas;
    }

    public void setAyas(List<Scripture> ayas) {
        this.ayas = ayas;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
