/*
 * Holds one notification record: who pushed it, an event type and id, a result flag and failure
 * text, title, body, creation date, type, status and avatar, plus a nullable Long n_id. Objects
 * are built through the all-field constructor, through setters after the empty constructor, or
 * from a Parcel. The Parcelable pair writes and reads eleven of the thirteen fields in one shared
 * order; n_id and notice_res are left out, so an unparceled Notice has n_id null and notice_res
 * false.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Notice implements Parcelable {
    /**
     * A boxed Long, so unlike the int fields it can be null, which it is after the empty or Parcel
     * constructor unless a setter runs.
     */
    private Long n_id;
    private String pusher_name;
    private String event_type;
    private int event_id;
    /**
     * Not carried by the Parcel, so it keeps its default false in a copy rebuilt from one.
     */
    private boolean notice_res;
    private int id;
    private String fail_desc;
    private String title;
    private String body;
    private String create_date;
    private int notice_type;
    private int status;
    private String avatar;

    /**
     * Sets all thirteen fields in one call, with arguments in field declaration order; swapping
     * two int arguments such as event_id and id still compiles.
     */
    public Notice(Long n_id, String pusher_name, String event_type, int event_id, boolean notice_res, int id, String fail_desc, String title, String body, String create_date, int notice_type, int status, String avatar) {
        this.n_id = n_id;
        this.pusher_name = pusher_name;
        this.event_type = event_type;
        this.event_id = event_id;
        this.notice_res = notice_res;
        this.id = id;
        this.fail_desc = fail_desc;
        this.title = title;
        this.body = body;
        this.create_date = create_date;
        this.notice_type = notice_type;
        this.status = status;
        this.avatar = avatar;
    }

    /**
     * Leaves object fields null, ints at 0 and the flag false until setters run.
     */
    public Notice() {
    }

    public Long getN_id() {
        return n_id;
    }

    public void setN_id(Long n_id) {
        this.n_id = n_id;
    }

    public String getPusher_name() {
        return pusher_name;
    }

    public void setPusher_name(String pusher_name) {
        this.pusher_name = pusher_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public boolean getNotice_res() {
        return notice_res;
    }

    public void setNotice_res(boolean notice_res) {
        this.notice_res = notice_res;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFail_desc() {
        return fail_desc;
    }

    public void setFail_desc(String fail_desc) {
        this.fail_desc = fail_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is pusher_name, event_type, event_id, id, fail_desc, title, body, create_date,
        // notice_type, status and avatar, and the Parcel constructor must read in exactly this
        // order.
        dest.writeString(this.pusher_name);
        dest.writeString(this.event_type);
        dest.writeInt(this.event_id);
        dest.writeInt(this.id);
        dest.writeString(this.fail_desc);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.create_date);
        dest.writeInt(this.notice_type);
        dest.writeInt(this.status);
        dest.writeString(this.avatar);
    }

    /**
     * Reads the same sequence writeToParcel wrote; a mismatch would shift values, for example
     * reading event_type where event_id's int was written.
     */
    protected Notice(Parcel in) {
        this.pusher_name = in.readString();
        this.event_type = in.readString();
        this.event_id = in.readInt();
        this.id = in.readInt();
        this.fail_desc = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.create_date = in.readString();
        this.notice_type = in.readInt();
        this.status = in.readInt();
        this.avatar = in.readString();
    }

    /**
     * The framework uses this Creator to rebuild Notice objects and arrays from a Parcel.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public String toString() {
        // Unlike the Parcel, the string shows all thirteen fields, n_id and notice_res included.
        return "Notice{" +
                "n_id=" + n_id +
                ", pusher_name='" + pusher_name + '\'' +
                ", event_type='" + event_type + '\'' +
                ", event_id=" + event_id +
                ", notice_res=" + notice_res +
                ", id=" + id +
                ", fail_desc='" + fail_desc + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", create_date='" + create_date + '\'' +
                ", notice_type=" + notice_type +
                ", status=" + status +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
