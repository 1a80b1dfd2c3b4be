/*
 * Holds one wallpaper as a plain mutable record. The no-argument constructor leaves every
 * reference field null and type at 0, and the full constructor sets all ten fields. Each field has
 * a direct getter and setter with no checks. Because type starts at 0, a Wallpaper built empty and
 * never given a type falls in the type-0 case.
 */
package com.jalderix.muslim.today.common.bean;

/**
 * One wallpaper of index_wallpapers and one row of table WALLPAPER (key ids). The grid shows path
 * when type is 0 and the thumbnail remarkF otherwise.
 */
public class Wallpaper {

    /**
     * Boxed Long, so it can be null, while id is a separate String.
     */
    private Long ids;
    private String id;
    private String name;
    private String path;
    private int type;
    private String price;
    /**
     * Stays null until set, like the other Strings.
     */
    private String remarkF;
    private String remarkS;
    private String remarkT;
    private String remarkSs;

    public Wallpaper() {
    }

    /**
     * Arguments are positional in field order, and path and the four remark Strings share a type,
     * so a swapped pair still compiles but lands in the wrong field.
     */
    public Wallpaper(Long ids, String id, String name, String path, int type, String price, String remarkF, String remarkS, String remarkT, String remarkSs) {
        this.ids = ids;
        this.id = id;
        this.name = name;
        this.path = path;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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
