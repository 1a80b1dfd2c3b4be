/*
 * Holds one ALLAH_WORD row for AllahWordDao: a nullable Long key and two text fields.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.entities;

/**
 * One tasbih phrase of the daily proverbs (server "daily_proverb", table ALLAH_WORD): the Arabic
 * content and its translation.
 */
public class AllahWord {

    /**
     * This key stays null until a value is set or an insert happens, after which AllahWordDao
     * writes the row id here.
     */
    private Long id;
    private String content;
    private String translation;

    public AllahWord() {
    }

    /**
     * The parameter order matches the table's column order, which AllahWordDao's readEntity relies
     * on.
     */
    public AllahWord(Long id, String content, String translation) {
        this.id = id;
        this.content = content;
        this.translation = translation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
