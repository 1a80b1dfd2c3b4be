/*
 * Describes one report option: a numeric id, a report type text, two language strings, and a
 * selection flag that changes only through setSelected.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

public class ReportBean {

    private String lang_type;
    private String report_type;
    private String default_lang;
    private int id;
    /**
     * Defaults to false; its accessors are named isSelected and setSelected instead of following
     * the field name, unlike the snake_case accessors above.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getDefault_lang() {
        return default_lang;
    }

    public void setDefault_lang(String default_lang) {
        this.default_lang = default_lang;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves out id and isSelected, so two options differing only in those print the same.
     */
    @Override
    public String toString() {
        return "ReportBean{" +
                "lang_type='" + lang_type + '\'' +
                ", report_type='" + report_type + '\'' +
                ", default_lang='" + default_lang + '\'' +
                '}';
    }
}
