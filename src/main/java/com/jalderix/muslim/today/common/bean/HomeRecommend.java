/*
 * Holds the homepage recommendation feed as blocks whose items stay raw JSON strings, together
 * with the four plain shapes those strings describe. A block is read first with each item left
 * unparsed, so one list type can carry any kind of item. The type number then decides which nested
 * class the string is read into. Every class is a getter-and-setter record with no checks, and the
 * nested ones are static, so they can be built without a HomeRecommend.
 */
package com.jalderix.muslim.today.common.bean;

import java.util.List;

/**
 * One block of homepage_recommend/recommend_show: type 1 azkar, 2 channel, 3 daily verse,
 * 4 event. Each DataBean's instance is the JSON of an Azakar, Channel, Sp or Dynamic.
 */
public class HomeRecommend {

    /**
     * Primitive int, so a block whose JSON has no type reads as 0, which matches none of the four
     * kinds.
     */
    private int type;
    /**
     * Stays null until set rather than holding an empty list, so code iterating data must check it
     * first.
     */
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this block.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * instance is parsed again by the row of the block's type.
     */
    public static class DataBean {
        /**
         * Kept as a String rather than a parsed object, so the same DataBean serves every block
         * type.
         */
        private String instance;

        public String getInstance() {
            return instance;
        }

        public void setInstance(String instance) {
            this.instance = instance;
        }
    }

    /**
     * A user azkar; create_date is epoch milliseconds.
     */
    public static class Azakar {
        private String id;
        private String avatar;
        /**
         * A long, since epoch milliseconds do not fit in an int; 0 until set.
         */
        private long create_date;
        private String uname;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Bean mappers derive the property name create_date from these accessor names, so renaming
         * them changes which JSON key fills the field.
         */
        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A channel video.
     */
    public static class Channel {
        /**
         * A numeric id here, while Azakar keeps its id as a String.
         */
        private int id;
        private String video_url;
        private String video_name;
        private String sharpness;
        private String play_type;
        private String video_thumbnail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public String getSharpness() {
            return sharpness;
        }

        public void setSharpness(String sharpness) {
            this.sharpness = sharpness;
        }

        public String getPlay_type() {
            return play_type;
        }

        public void setPlay_type(String play_type) {
            this.play_type = play_type;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public void setVideo_thumbnail(String video_thumbnail) {
            this.video_thumbnail = video_thumbnail;
        }
    }

    /**
     * An event: its image and the page it opens.
     */
    public static class Dynamic {
        private String ad_url;
        private String title;
        private String ad_img;

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }

    /**
     * The daily verse: its text, its number in the sura and the sura number.
     */
    public static class Sp {
        private String text;
        /**
         * Both numbers are ints and read 0 when absent, a value no verse or sura number takes.
         */
        private int number;
        private int sura;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getSura() {
            return sura;
        }

        public void setSura(int sura) {
            this.sura = sura;
        }
    }
}
