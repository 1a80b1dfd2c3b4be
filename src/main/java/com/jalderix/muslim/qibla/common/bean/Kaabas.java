/*
 * Holds one compass skin as a plain mutable record with no logic of its own. The no-argument
 * constructor leaves every reference field null and type at 0, and the full constructor sets all
 * eleven fields at once. Each field has a getter and a setter that read or write it directly.
 * Nothing is validated, so any value, null included, passes through unchanged.
 */
package com.jalderix.muslim.qibla.common.bean;

/**
 * One compass skin of kaabas and one row of table KAABAS (key ids): the dial image pathBg and the
 * needle image pathPointer.
 */
public class Kaabas {

    /**
     * Boxed Long, so unlike type it can hold null. It is a separate field from the String id
     * below.
     */
    private Long ids;
    private String id;
    private String name;
    private String pathBg;
    private String pathPointer;
    /**
     * A primitive int, so it can never be null and reads 0 until set.
     */
    private int type;
    private String price;
    private String remarkF;
    private String remarkS;
    private String remarkT;
    private String remarkSs;

    public Kaabas() {
    }

    /**
     * Arguments are positional in field order, and several Strings come in a row, so swapping two
     * of them still compiles but stores each value in the wrong field.
     */
    public Kaabas(Long ids, String id, String name, String pathBg, String pathPointer, int type, String price, String remarkF, String remarkS, String remarkT, String remarkSs) {
        this.ids = ids;
        this.id = id;
        this.name = name;
        this.pathBg = pathBg;
        this.pathPointer = pathPointer;
        this.type = type;
        this.price = price;
        this.remarkF = remarkF;
        this.remarkS = remarkS;
        this.remarkT = remarkT;
        this.remarkSs = remarkSs;
    }

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathBg() {
        return pathBg;
    }

    public void setPathBg(String pathBg) {
        this.pathBg = pathBg;
    }

    public String getPathPointer() {
        return pathPointer;
    }

    public void setPathPointer(String pathPointer) {
        this.pathPointer = pathPointer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
}
