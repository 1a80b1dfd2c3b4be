/*
 * A plain data holder with no logic of its own. Instances come either from the no-argument
 * constructor plus setters, or from the full constructor, which sets every stored column at once.
 * totalCount is only ever written through its setter.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.entities;

/**
 * One saved stretch of tasbih counting, a row of table STATISTIC_INFO: the phrase, its type, the
 * count and the date and "H:m" time it was saved. totalCount is no column: the statistics queries
 * fill it with the sum of COUNT.
 */
public class StatisticInfo {

    /**
     * Boxed Long, unlike every other numeric field here, so it can hold null as well as a value.
     */
    private Long id;
    private int type;
    private String typeName;
    private String content;
    private int count;
    private int year;
    private int month;
    private int day;
    /**
     * Kept as text rather than as a number, so it is read back in the same form it was saved in.
     */
    private String time;
    /**
     * Neither constructor sets this field, so it reads 0 on any instance whose totalCount was not
     * set explicitly.
     */
    private int totalCount;

    public StatisticInfo() {
    }

    /**
     * Parameters follow the table's column order. totalCount is not a parameter, so it keeps its
     * default of 0.
     */
    public StatisticInfo(Long id, int type, String typeName, String content, int count, int year, int month, int day, String time) {
        this.id = id;
        this.type = type;
        this.typeName = typeName;
        this.content = content;
        this.count = count;
        this.year = year;
        this.month = month;
        this.day = day;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
