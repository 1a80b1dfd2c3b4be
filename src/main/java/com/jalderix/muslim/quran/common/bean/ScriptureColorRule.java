/*
 * Holds colouring data for one verse: its surah and ayah numbers, plus a list of annotations. Each
 * annotation pairs a start and end character position with a rule string. The class has only
 * constructors and accessors, so any meaning given to these values comes from the code that reads
 * them.
 */
package com.jalderix.muslim.quran.common.bean;

import java.util.List;

public class ScriptureColorRule {

    private int ayah;
    private int surah;
    private List<RuleAnnotations> annotations;

    /**
     * The no-arg constructor leaves ayah and surah at 0 and annotations null, so readers must
     * handle a null list.
     */
    public ScriptureColorRule(){

    }

    public ScriptureColorRule(int ayah, int surah, List<RuleAnnotations> annotations) {
        this.ayah = ayah;
        this.surah = surah;
        this.annotations = annotations;
    }

    public int getAyah() {
        return ayah;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }

    public int getSurah() {
        return surah;
    }

    public void setSurah(int surah) {
        this.surah = surah;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this rule.
     */
    public List<RuleAnnotations> getAnnotations() {
        return annotations;
    }

    public void setAnnotations(List<RuleAnnotations> annotations) {
        this.annotations = annotations;
    }

    /**
     * Nothing here checks that start does not exceed end, or that rule is non-null. Callers must
     * enforce any range rules.
     */
    public static class RuleAnnotations{
        private int start;//开始Chars;
        private int end;//结束Chars;
        private String rule;//颜色

        public RuleAnnotations(int start, int end, String rule) {
            this.start = start;
            this.end = end;
            this.rule = rule;
        }
        public RuleAnnotations(){}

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

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }
    }

}
