/*
 * Holds one picture entry: names or paths as strings, a text color, a selection flag and an
 * optional in-memory Bitmap. Instances move between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Pictures implements Parcelable {
    private String img_name;
    private String picture;
    private boolean choice;
    private String img_thumbnail;
    private String img_gif;
    private String text_color;
    /**
     * Kept only in memory and never written to the Parcel, so a copy rebuilt from one has a null
     * bitmap.
     */
    private Bitmap bitmap;

    public Pictures() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImg_thumbnail() {
        return img_thumbnail;
    }

    public void setImg_thumbnail(String img_thumbnail) {
        this.img_thumbnail = img_thumbnail;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getImg_gif() {
        return img_gif;
    }

    public void setImg_gif(String img_gif) {
        this.img_gif = img_gif;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    @Override
    public String toString() {
        // The string leaves out text_color and bitmap.
        return "Pictures{" +
                "img_name='" + img_name + '\'' +
                ", picture='" + picture + '\'' +
                ", img_thumbnail='" + img_thumbnail + '\'' +
                ", choice=" + choice +
                ", img_gif='" + img_gif + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes img_name, picture, img_thumbnail, choice and text_color in that order; img_gif
        // and bitmap are not written, so both come back null after unparceling.
        dest.writeString(this.img_name);
        dest.writeString(this.picture);
        dest.writeString(this.img_thumbnail);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.choice ? (byte) 1 : (byte) 0);
        dest.writeString(this.text_color);
    }

    /**
     * Reads back in writeToParcel's order; a reordered read would put, for example, the picture
     * string into img_name.
     */
    protected Pictures(Parcel in) {
        this.img_name = in.readString();
        this.picture = in.readString();
        this.img_thumbnail = in.readString();
        this.choice = in.readByte() != 0;
        this.text_color = in.readString();
    }

    public static final Parcelable.Creator<Pictures> CREATOR = new Parcelable.Creator<Pictures>() {
        @Override
        public Pictures createFromParcel(Parcel source) {
            return new Pictures(source);
        }

        @Override
        public Pictures[] newArray(int size) {
            return new Pictures[size];
        }
    };
}
