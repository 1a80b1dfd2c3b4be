/*
 * Holds one home-page payload made of two lists, one of PublicBlessBean entries and one of
 * BlessBean entries, each entry a flat record of text fields and integer counters with plain
 * getters and setters. No method validates, copies or derives anything, so whatever code fills
 * these objects decides every value. Field names keep snake_case and the accessors reuse them, so
 * getPublic_bless pairs with public_bless.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

import java.util.List;

public class HomePageBean {


    /**
     * Null until setPublic_bless is called, so code that iterates it must handle null as well as
     * an empty list.
     */
    private List<PublicBlessBean> public_bless;

    /**
     * Has the same null default as public_bless; the two lists are independent and nothing ties an
     * entry in one to an entry in the other.
     */
    private List<BlessBean> bless;

    public List<PublicBlessBean> getPublic_bless() {
        return public_bless;
    }

    public void setPublic_bless(List<PublicBlessBean> public_bless) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are seen through getPublic_bless.
        this.public_bless = public_bless;
    }

    public List<BlessBean> getBless() {
        return bless;
    }

    public void setBless(List<BlessBean> bless) {
        this.bless = bless;
    }


    /**
     * Entry type of public_bless; unlike BlessBean it carries a title, a thumbnail image field and
     * a background field, and has no uname, avatar or anonymity flag.
     */
    public static class PublicBlessBean {

        private String country;
        private String img_thumbnail;
        /**
         * Kept apart from cnt_like, so the two integers can differ; the class never keeps them in
         * step.
         */
        private int like;
        /**
         * Every int counter starts at 0 when never set, so an unset count looks the same as a real
         * zero.
         */
        private int cnt_read;
        private String title;
        private int cnt_like;
        private int cnt_readers;
        private String content;
        private int cnt_comment;
        private int cnt_shared;
        private int id;
        private String lang_type;
        private String location;
        private String bless_background;
        /**
         * Held as raw text with no parsing or format check, so any date arithmetic must parse it
         * first.
         */
        private String create_date;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getImg_thumbnail() {
            return img_thumbnail;
        }

        public void setImg_thumbnail(String img_thumbnail) {
            this.img_thumbnail = img_thumbnail;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getCnt_read() {
            return cnt_read;
        }

        public void setCnt_read(int cnt_read) {
            this.cnt_read = cnt_read;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCnt_like() {
            return cnt_like;
        }

        public void setCnt_like(int cnt_like) {
            this.cnt_like = cnt_like;
        }

        public int getCnt_readers() {
            return cnt_readers;
        }

        public void setCnt_readers(int cnt_readers) {
            this.cnt_readers = cnt_readers;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCnt_shared() {
            return cnt_shared;
        }

        public void setCnt_shared(int cnt_shared) {
            this.cnt_shared = cnt_shared;
        }

        public String getLang_type() {
            return lang_type;
        }

        public void setLang_type(String lang_type) {
            this.lang_type = lang_type;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getBless_background() {
            return bless_background;
        }

        public void setBless_background(String bless_background) {
            this.bless_background = bless_background;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }

    /**
     * Entry type of bless; it adds uname, avatar, create_type and is_anonymous, and drops the
     * title, img_thumbnail and bless_background found in PublicBlessBean.
     */
    public static class BlessBean {

        private String country;
        private String uname;
        private int like;
        private int cnt_read;
        /**
         * An int code that the bean accepts in any value, defaulting to 0 when unset.
         */
        private int create_type;
        private String avatar;
        private int cnt_like;
        private int cnt_readers;
        private String content;
        private int cnt_shared;
        private int id;
        /**
         * Defaults to false, so an entry whose value was never set reads as not anonymous.
         */
        private boolean is_anonymous;
        private String lang_type;
        private String location;
        private int cnt_comment;
        private String create_date;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getCnt_read() {
            return cnt_read;
        }

        public void setCnt_read(int cnt_read) {
            this.cnt_read = cnt_read;
        }

        public int getCreate_type() {
            return create_type;
        }

        public void setCreate_type(int create_type) {
            this.create_type = create_type;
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

        public int getCnt_readers() {
            return cnt_readers;
        }

        public void setCnt_readers(int cnt_readers) {
            this.cnt_readers = cnt_readers;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCnt_shared() {
            return cnt_shared;
        }

        public void setCnt_shared(int cnt_shared) {
            this.cnt_shared = cnt_shared;
        }

        /**
         * The getter adds an is prefix to the field name is_anonymous, so bean-style property
         * lookups see this property as is_anonymous rather than anonymous.
         */
        public boolean isIs_anonymous() {
            return is_anonymous;
        }

        /**
         * Only changes the flag; uname and avatar keep whatever was set, so hiding them for
         * anonymous entries is left to the caller.
         */
        public void setIs_anonymous(boolean is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public String getLang_type() {
            return lang_type;
        }

        public void setLang_type(String lang_type) {
            this.lang_type = lang_type;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Same raw string form as PublicBlessBean.create_date.
         */
        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public int getCnt_comment() {
            return cnt_comment;
        }

        /**
         * Like every setter here, it accepts negative values without complaint.
         */
        public void setCnt_comment(int cnt_comment) {
            this.cnt_comment = cnt_comment;
        }

    }
}
