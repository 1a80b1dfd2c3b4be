/*
 * Holds one azkar post as a mutable, serializable value object with author fields, text, counters
 * and display fields, each read and written through plain accessors with no checks. Several
 * accessor pairs are aliases over the same field, so a value set under one name is seen under the
 * other. Until set, the String fields are null, the int counters 0 and the anonymity flag false.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so none of them stops Java serialization of an
 * instance.
 */
public class AzkarBean implements Serializable {

    private String uid;
    private String uname;
    private String avatar;
    private String id;
    private String content;
    /**
     * Kept as the String it was set to; nothing here parses or checks its format.
     */
    private String create_date;
    private int cnt_comment;
    private int cnt_like;
    /**
     * Separate from cnt_like, and neither setter changes the other.
     */
    private int like;
    private String location;
    private int cnt_read;
    private int cnt_readers;
    private boolean is_anonymous;

    private String title;
    private String img_thumbnail;
    private String bless_background;

    /**
     * A String here, while AzkarDetailBean.BlessBlogBean stores create_type as an int, so copying
     * between the two needs a conversion.
     */
    private String create_type;
    private int cnt_shared;
    public String getBless_background() {
        return bless_background;
    }

    public void setBless_background(String bless_background) {
        this.bless_background = bless_background;
    }


    public String getCreate_type() {
        return create_type;
    }

    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }

    public int getCnt_shared() {
        return cnt_shared;
    }

    public void setCnt_shared(int cnt_shared) {
        this.cnt_shared = cnt_shared;
    }

    public int getCnt_read() {
        return cnt_read;
    }

    public void setCnt_read(int cnt_read) {
        this.cnt_read = cnt_read;
    }

    public int getCnt_readers() {
        return cnt_readers;
    }

    public void setCnt_readers(int cnt_readers) {
        this.cnt_readers = cnt_readers;
    }

    /**
     * Named isIs_anonymous because the field itself starts with is_, so callers must use this
     * exact name.
     */
    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_thumbnail() {
        return img_thumbnail;
    }

    public void setImg_thumbnail(String img_thumbnail) {
        this.img_thumbnail = img_thumbnail;
    }

    /**
     * Alias of getTitle that reads the same title field, so setOfficialTitle and setTitle
     * overwrite each other.
     */
    public String getOfficialTitle() {
        return title;
    }

    public void setOfficialTitle(String title) {
        this.title = title;
    }

    /**
     * Alias of getImg_thumbnail over the same img_thumbnail field; the Offical spelling must be
     * used as it stands when calling it.
     */
    public String getOfficalImage() {
        return img_thumbnail;
    }

    public void setOfficalImage(String img_thumbnail) {
        this.img_thumbnail = img_thumbnail;
    }

    /**
     * Alias of getCnt_shared; both return cnt_shared.
     */
    public int getCnt_share() {
        return cnt_shared;
    }

    public void setCnt_share(int cnt_shared) {
        this.cnt_shared = cnt_shared;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getCnt_comment() {
        return cnt_comment;
    }

    public void setCnt_comment(int cnt_comment) {
        this.cnt_comment = cnt_comment;
    }

    public int getCnt_like() {
        return cnt_like;
    }

    public void setCnt_like(int cnt_like) {
        this.cnt_like = cnt_like;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Prints only the first ten declared fields, uid through location. Title, img_thumbnail,
     * bless_background, create_type, cnt_shared, cnt_read, cnt_readers and is_anonymous never
     * appear in the output.
     */
    @Override
    public String toString() {
        return "AzkarBean{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", create_date='" + create_date + '\'' +
                ", cnt_comment=" + cnt_comment +
                ", cnt_like=" + cnt_like +
                ", like=" + like +
                ", location='" + location + '\'' +
                '}';
    }
}
