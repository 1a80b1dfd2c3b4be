/*
 * Holds one canned reply text together with a language tag and a boolean flag, with plain
 * accessors and a toString for debug output.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

public class QuickCommentBean {

    private String lang_type;
    private String reply;
    private boolean default_replay;

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean isDefault_replay() {
        return default_replay;
    }

    public void setDefault_replay(boolean default_replay) {
        this.default_replay = default_replay;
    }

    /**
     * Prints under the label QuickComment, not the class name, and quotes the strings, so a null
     * reply shows as 'null'.
     */
    @Override
    public String toString() {
        return "QuickComment{" +
                "lang_type='" + lang_type + '\'' +
                ", reply='" + reply + '\'' +
                ", default_replay=" + default_replay +
                '}';
    }
}
