/*
 * Parcelable list of per-company odds rows. Each Msg holds 15 strings: first and new handicap,
 * upper and lower values, Kelly rates and indexes, return rate, change, update time and company
 * name and id. The outer object parcels flag, then the list, and each Msg parcels its strings in a
 * fixed order its constructor mirrors. Only protected Parcel constructors exist, so outside the
 * package and subclasses, instances come from the CREATOR fields.
 */
package com.peldevex.app.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FtbYBetBean implements Parcelable {

    public int flag;
    public ArrayList<Msg> msg;

    /**
     * Reads flag and then the msg list, matching writeToParcel.
     */
    protected FtbYBetBean(Parcel in) {
        flag = in.readInt();
        // createTypedArrayList yields null when a null list was written, so msg may be null after
        // reading.
        msg = in.createTypedArrayList(Msg.CREATOR);
    }

    /**
     * The Parcelable machinery uses this public static final CREATOR to rebuild instances and
     * arrays of them. It is the only route to an instance from code outside the package or a
     * subclass.
     */
    public static final Creator<FtbYBetBean> CREATOR = new Creator<FtbYBetBean>() {
        @Override
        public FtbYBetBean createFromParcel(Parcel in) {
            return new FtbYBetBean(in);
        }

        @Override
        public FtbYBetBean[] newArray(int size) {
            return new FtbYBetBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Writes flag and then the msg list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(flag);
        // Each Msg is written through its own writeToParcel; a null list writes a marker that
        // reads back as null.
        parcel.writeTypedList(msg);
    }

    /**
     * One company's odds row, rebuilt only through its CREATOR or the protected Parcel
     * constructor.
     */
    public static class Msg implements Parcelable {
        public String company_name;
        public String sp_change;
        public String kelly_return_rate;
        public String update_time;
        public String sp_first_handicap;
        public String sp_first_upper;
        public String sp_first_lower;
        public String sp_new_handicap;
        public String sp_new_upper;
        public String sp_new_lower;
        public String kelly_rate_upper;
        public String kelly_rate_lower;
        public String kelly_index_upper;
        public String kelly_index_lower;
        public String company_id;

        /**
         * The reads mirror writeToParcel position by position; adding a field means adding it at
         * the same index in both. Skipping the update_time read would load the sp_first_handicap
         * text from update_time's slot.
         */
        protected Msg(Parcel in) {
            company_name = in.readString();
            sp_change = in.readString();
            kelly_return_rate = in.readString();
            update_time = in.readString();
            sp_first_handicap = in.readString();
            sp_first_upper = in.readString();
            sp_first_lower = in.readString();
            sp_new_handicap = in.readString();
            sp_new_upper = in.readString();
            sp_new_lower = in.readString();
            kelly_rate_upper = in.readString();
            kelly_rate_lower = in.readString();
            kelly_index_upper = in.readString();
            kelly_index_lower = in.readString();
            company_id = in.readString();
        }

        /**
         * Called by createTypedArrayList in the outer constructor for each row.
         */
        public static final Creator<Msg> CREATOR = new Creator<Msg>() {
            @Override
            public Msg createFromParcel(Parcel in) {
                return new Msg(in);
            }

            @Override
            public Msg[] newArray(int size) {
                return new Msg[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(company_name);
            parcel.writeString(sp_change);
            parcel.writeString(kelly_return_rate);
            parcel.writeString(update_time);
            parcel.writeString(sp_first_handicap);
            parcel.writeString(sp_first_upper);
            parcel.writeString(sp_first_lower);
            parcel.writeString(sp_new_handicap);
            parcel.writeString(sp_new_upper);
            parcel.writeString(sp_new_lower);
            parcel.writeString(kelly_rate_upper);
            parcel.writeString(kelly_rate_lower);
            parcel.writeString(kelly_index_upper);
            parcel.writeString(kelly_index_lower);
            parcel.writeString(company_id);
        }
    }
}
