/*
 * Carries a user id, content text, location, country, language tag and anonymity flag, and
 * implements Parcelable so the whole set can be written to and rebuilt from an Android Parcel. The
 * Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendAzkarBean implements Parcelable {

    private String uid;
    private String content;
    private String location;
    private String country;
    private String lang_type;
    private boolean is_anonymous;

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    @Override
    public String toString() {
        // Labels the flag as anonymously and wraps the boolean in quotes, for example
        // anonymously='true'.
        return "SendAzkarBean{" +
                "uid='" + uid + '\'' +
                ", content='" + content + '\'' +
                ", location='" + location + '\'' +
                ", country='" + country + '\'' +
                ", lang_type='" + lang_type + '\'' +
                ", anonymously='" + is_anonymous + '\'' +
                '}';
    }

    /**
     * Kept beside the Parcel constructor so code can build an empty instance and fill it through
     * setters.
     */
    public SendAzkarBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a Parcel stores no field names,
     * so reordering or adding a field on only one side shifts every later value.
     */
    protected SendAzkarBean(Parcel in) {
        uid = in.readString();
        content = in.readString();
        location = in.readString();
        country = in.readString();
        lang_type = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads
        // back as true.
        is_anonymous = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(content);
        dest.writeString(location);
        dest.writeString(country);
        dest.writeString(lang_type);
        dest.writeByte((byte) (is_anonymous ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so it
     * must keep that name.
     */
    public static final Creator<SendAzkarBean> CREATOR = new Creator<SendAzkarBean>() {
        @Override
        public SendAzkarBean createFromParcel(Parcel in) {
            return new SendAzkarBean(in);
        }

        @Override
        public SendAzkarBean[] newArray(int size) {
            return new SendAzkarBean[size];
        }
    };
}
