/*
 * Models the detail view of one azkar post as two parts: the post itself in a nested
 * BlessBlogBean, and its comments as a list of nested CommentsBean. The outer getters and setters
 * pass those objects by reference, so edits made through getBless_blog or through an element of
 * getComments change the same instances the holder keeps. None of the three classes implements
 * Serializable, unlike AzkarBean and AzkarCommentBean, and none validates what it is given.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

import java.util.List;

public class AzkarDetailBean {

    /**
     * Null until setBless_blog is called; nothing creates a default instance.
     */
    private BlessBlogBean bless_blog;
    /**
     * Also null until set, so a missing comment list and an empty one are different states that
     * callers must check for.
     */
    private List<CommentsBean> comments;

    public BlessBlogBean getBless_blog() {
        return bless_blog;
    }

    public void setBless_blog(BlessBlogBean bless_blog) {
        this.bless_blog = bless_blog;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * Static nested, so an instance needs no outer AzkarDetailBean. It mirrors AzkarBean's post
     * fields except uid, adds lang_type and country, and stores id and create_type as ints rather
     * than Strings.
     */
    public static class BlessBlogBean {
        private String title;
        private String img_thumbnail;
        private String bless_background;

        private int cnt_read;
        private int cnt_readers;
        /**
         * An int here, so a String create_type taken from AzkarBean needs converting before it can
         * be set.
         */
        private int create_type;
        /**
         * Defaults to false and is read back through isIs_anonymous.
         */
        private boolean is_anonymous;
        private String lang_type;


        private String country;
        private String uname;
        /**
         * Separate from cnt_like; each has its own accessor pair, and neither setter touches the
         * other.
         */
        private int like;
        private String avatar;
        private int cnt_like;
        private String content;

        /**
         * Only the getCnt_shared and setCnt_shared pair exists here, with none of the alias names
         * AzkarBean offers.
         */
        private int cnt_shared;

        private String location;
        private int id;
        /**
         * Stored as the raw String it was set to; no date parsing happens in this class.
         */
        private String create_date;
        private int cnt_comment;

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

        public String getBless_background() {
            return bless_background;
        }

        public void setBless_background(String bless_background) {
            this.bless_background = bless_background;
        }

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

        public boolean isIs_anonymous() {
            return is_anonymous;
        }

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
     * Holds one comment inside the detail view. Compared with AzkarCommentBean, it has the same
     * fields except commenter_id and the recommends list, and it defines no toString.
     */
    public static class CommentsBean {

        private String commenter_name;
        private String recomm_uname;
        private String comment_time;
        private int like;
        /**
         * Stored as a plain int; this class defines no named values for it, so any meaning comes
         * from callers.
         */
        private int comment_type;
        /**
         * Only a stored count; with no recommends list in this class, nothing checks it against
         * actual replies.
         */
        private int cnt_recommends;
        /**
         * An int id, while recomm_id beside it is a String.
         */
        private int id;
        private String avatar;
        private int cnt_like;
        private String content;
        /**
         * Null unless set; nothing in this class links it to recomm_uname or checks that both are
         * present.
         */
        private String recomm_id;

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

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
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
    }
}
