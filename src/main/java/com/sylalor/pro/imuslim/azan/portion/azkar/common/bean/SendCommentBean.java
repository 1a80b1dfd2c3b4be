/*
 * Holds six String fields for a comment (commenter_id, comment_given_id, bless_blog_id, content,
 * comment_type and recomm_id) with plain accessors and a debug toString; nothing is validated or
 * required.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

public class SendCommentBean {

    /**
     * Ids are Strings rather than ints, unlike the int id fields in HomePageBean, so callers
     * moving values between them must format or parse.
     */
    private String commenter_id;
    private String comment_given_id;
    private String bless_blog_id;
    private String content;
    /**
     * A free String, so any value, including null, passes; any check on allowed types happens
     * outside this class.
     */
    private String comment_type;
    private String recomm_id;

    public String getCommenter_id() {
        return commenter_id;
    }

    public void setCommenter_id(String commenter_id) {
        this.commenter_id = commenter_id;
    }

    public String getComment_given_id() {
        return comment_given_id;
    }

    public void setComment_given_id(String comment_given_id) {
        this.comment_given_id = comment_given_id;
    }

    public String getBless_blog_id() {
        return bless_blog_id;
    }

    public void setBless_blog_id(String bless_blog_id) {
        this.bless_blog_id = bless_blog_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getRecomm_id() {
        return recomm_id;
    }

    public void setRecomm_id(String recomm_id) {
        this.recomm_id = recomm_id;
    }

    /**
     * The label reads SendComment, not the class name; every field appears wrapped in quotes, so a
     * null prints as 'null'.
     */
    @Override
    public String toString() {
        return "SendComment{" +
                "commenter_id='" + commenter_id + '\'' +
                ", comment_given_id='" + comment_given_id + '\'' +
                ", bless_blog_id='" + bless_blog_id + '\'' +
                ", content='" + content + '\'' +
                ", comment_type='" + comment_type + '\'' +
                ", recomm_id='" + recomm_id + '\'' +
                '}';
    }
}
