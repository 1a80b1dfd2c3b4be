/*
 * Holds one text entry with its language type, text, original, image and thumbnail strings, a
 * numeric id and a selection flag. It is a Parcelable whose writer and Parcel constructor cover
 * every field in one shared order, id first, so a Text rebuilt from a Parcel matches the one that
 * was written.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Text implements Parcelable {
    private String lang_type;
    private String clifford_text;
    private String clifford_original;
    private boolean choice;
    /**
     * Written to the Parcel first and read back first.
     */
    private int id;
    private String clifford_text_img;
    private String img_thumbnail;

    public Text() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public String getClifford_text() {
        return clifford_text;
    }

    public void setClifford_text(String clifford_text) {
        this.clifford_text = clifford_text;
    }

    public String getClifford_original() {
        return clifford_original;
    }

    public void setClifford_original(String clifford_original) {
        this.clifford_original = clifford_original;
    }

    public String getClifford_text_img() {
        return clifford_text_img;
    }

    public void setClifford_text_img(String clifford_text_img) {
        this.clifford_text_img = clifford_text_img;
    }

    public String getImg_thumbnail() {
        return img_thumbnail;
    }

    public void setImg_thumbnail(String img_thumbnail) {
        this.img_thumbnail = img_thumbnail;
    }

    @Override
    public String toString() {
        // The string leaves out id.
        return "Text{" +
                "lang_type='" + lang_type + '\'' +
                ", clifford_text='" + clifford_text + '\'' +
                ", clifford_original='" + clifford_original + '\'' +
                ", choice=" + choice +
                ", clifford_text_img='" + clifford_text_img + '\'' +
                ", img_thumbnail='" + img_thumbnail + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first; if the reader took a string first instead, every later value would
        // be misread.
        dest.writeInt(this.id);
        dest.writeString(this.lang_type);
        dest.writeString(this.clifford_text);
        dest.writeString(this.clifford_original);
        // Stored as a single byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.choice ? (byte) 1 : (byte) 0);
        dest.writeString(this.clifford_text_img);
        dest.writeString(this.img_thumbnail);
    }

    /**
     * Mirrors writeToParcel field for field, so a new field must be added at the same position in
     * both methods, or every read after it shifts onto the wrong value.
     */
    protected Text(Parcel in) {
        this.id = in.readInt();
        this.lang_type = in.readString();
        this.clifford_text = in.readString();
        this.clifford_original = in.readString();
        this.choice = in.readByte() != 0;
        this.clifford_text_img = in.readString();
        this.img_thumbnail = in.readString();
    }

    /**
     * The Android framework calls this Creator to rebuild Text objects and arrays from a Parcel.
     */
    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel source) {
            return new Text(source);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
