/*
 * Carries one comment on an azkar post as a serializable value object: who wrote it, its text and
 * time, its like counters and any nested replies. Each accessor reads or writes one field directly
 * with no validation, and toString prints every field.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An instance serializes only if the objects held in recommends are serializable too; the other
 * fields are Strings and ints.
 */
public class AzkarCommentBean implements Serializable{

    private String commenter_name;
    private String recomm_uname;
    private String commenter_id;
    private String comment_time;
    /**
     * Kept apart from cnt_like; neither setter updates the other.
     */
    private int like;
    private int comment_type;
    private int cnt_recommends;
    /**
     * An int, while commenter_id and recomm_id are Strings, so the ids here do not share one type.
     */
    private int id;
    private String avatar;
    private int cnt_like;
    private String content;
    private String recomm_id;
    /**
     * Typed List<?>, so this class fixes no element type; readers must cast each element to
     * whatever type the setter was given.
     */
    private List<?> recommends;

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getCommenter_id() {
        return commenter_id;
    }

    public void setCommenter_id(String commenter_id) {
        this.commenter_id = commenter_id;
    }

    public String getCommenter_name() {
        return commenter_name;
    }

    public void setCommenter_name(String commenter_name) {
        this.commenter_name = commenter_name;
    }

    public String getRecomm_uname() {
        return recomm_uname;
    }

    public void setRecomm_uname(String recomm_uname) {
        this.recomm_uname = recomm_uname;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public int getCnt_recommends() {
        return cnt_recommends;
    }

    public void setCnt_recommends(int cnt_recommends) {
        this.cnt_recommends = cnt_recommends;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCnt_like() {
        return cnt_like;
    }

    public void setCnt_like(int cnt_like) {
        this.cnt_like = cnt_like;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecomm_id() {
        return recomm_id;
    }

    public void setRecomm_id(String recomm_id) {
        this.recomm_id = recomm_id;
    }

    public List<?> getRecommends() {
        return recommends;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getRecommends.
     */
    public void setRecommends(List<?> recommends) {
        this.recommends = recommends;
    }

    /**
     * Renders recommends through the list's own toString, so each element appears as its own
     * toString renders it, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "AzkarCommentBean{" +
                "commenter_name='" + commenter_name + '\'' +
                ", recomm_uname='" + recomm_uname + '\'' +
                ", commenter_id='" + commenter_id + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", like=" + like +
                ", comment_type=" + comment_type +
                ", cnt_recommends=" + cnt_recommends +
                ", id=" + id +
                ", avatar='" + avatar + '\'' +
                ", cnt_like=" + cnt_like +
                ", content='" + content + '\'' +
                ", recomm_id='" + recomm_id + '\'' +
                ", recommends=" + recommends +
                '}';
    }
}
