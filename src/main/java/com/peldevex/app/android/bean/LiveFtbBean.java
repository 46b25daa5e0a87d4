/*
 * Holds a match record in public fields and makes it Parcelable: writeToParcel writes the fields
 * one by one, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * the same order. Most fields are strings; isvalid, status, ishot, lotid, cc_number and match_date
 * are ints. The odds field is neither written nor read, so an instance rebuilt from a parcel
 * always has odds null.
 */
package com.peldevex.app.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveFtbBean implements Parcelable {

    public String match_time;
    public String league_name;
    public String league_short_name;
    public String home_name;
    public String home_short_name;
    public String home_photo;
    public String home_logo;
    public String guest_name;
    public String guest_short_name;
    public String guest_photo;
    public String guest_logo;
    public String limit_play;
    public int isvalid;
    public String start_time;
    public String half_start_time;
    public String half_score;
    public String home_rank;
    public String guest_rank;
    public String schedule;
    public int status;
    public int ishot;
    public String score;
    public int lotid;
    public int cc_number;
    public int match_date;
    public Object odds;


    /**
     * The no-arg constructor leaves every string and odds null and every int 0, for callers that
     * fill the public fields directly.
     */
    public LiveFtbBean() {
        super();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, each as a string or an int to
     * match how it was written. Inserting, removing or reordering a field on only one side shifts
     * every later value and corrupts the rebuilt object.
     */
    protected LiveFtbBean(Parcel in) {
        match_time = in.readString();
        league_name = in.readString();
        league_short_name = in.readString();
        home_name = in.readString();
        home_short_name = in.readString();
        home_photo = in.readString();
        home_logo = in.readString();
        guest_name = in.readString();
        guest_short_name = in.readString();
        guest_photo = in.readString();
        guest_logo = in.readString();
        limit_play = in.readString();
        isvalid = in.readInt();
        start_time = in.readString();
        half_start_time = in.readString();
        half_score = in.readString();
        home_rank = in.readString();
        guest_rank = in.readString();
        schedule = in.readString();
        status = in.readInt();
        ishot = in.readInt();
        score = in.readString();
        lotid = in.readInt();
        cc_number = in.readInt();
        match_date = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild LiveFtbBean instances from a parcel
     * and to allocate typed arrays of them.
     */
    public static final Creator<LiveFtbBean> CREATOR = new Creator<LiveFtbBean>() {
        @Override
        public LiveFtbBean createFromParcel(Parcel in) {
            return new LiveFtbBean(in);
        }

        @Override
        public LiveFtbBean[] newArray(int size) {
            return new LiveFtbBean[size];
        }
    };

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(match_time);
        parcel.writeString(league_name);
        parcel.writeString(league_short_name);
        parcel.writeString(home_name);
        parcel.writeString(home_short_name);
        parcel.writeString(home_photo);
        parcel.writeString(home_logo);
        parcel.writeString(guest_name);
        parcel.writeString(guest_short_name);
        parcel.writeString(guest_photo);
        parcel.writeString(guest_logo);
        parcel.writeString(limit_play);
        parcel.writeInt(isvalid);
        parcel.writeString(start_time);
        parcel.writeString(half_start_time);
        parcel.writeString(half_score);
        parcel.writeString(home_rank);
        parcel.writeString(guest_rank);
        parcel.writeString(schedule);
        parcel.writeInt(status);
        parcel.writeInt(ishot);
        parcel.writeString(score);
        parcel.writeInt(lotid);
        parcel.writeInt(cc_number);
        parcel.writeInt(match_date);
    }

}
