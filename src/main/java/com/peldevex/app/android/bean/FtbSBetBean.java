/*
 * Parcelable list of per-company odds rows. Each Msg holds 15 strings: first and new sum, big and
 * small values, Kelly rates and indexes, return rate, change, update time and company name and id.
 * The outer object parcels flag and the msg list, and each Msg parcels its strings in one fixed
 * order that its Parcel constructor reads back. Both classes have only a protected Parcel
 * constructor, so outside this package and subclasses, instances come only from CREATOR.
 */
package com.peldevex.app.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FtbSBetBean implements Parcelable {

    public int flag;
    public ArrayList<Msg> msg;

    /**
     * Reads flag then msg, so it must stay in step with writeToParcel, which writes them in that order.
     */
    protected FtbSBetBean(Parcel in) {
        flag = in.readInt();
        // A list written as null reads back as null, so msg may be null after unparceling.
        msg = in.createTypedArrayList(Msg.CREATOR);
    }

    /**
     * Calls the protected constructor. Outside this package and subclasses it is the only way to
     * obtain an instance, since no other constructor exists.
     */
    public static final Creator<FtbSBetBean> CREATOR = new Creator<FtbSBetBean>() {
        @Override
        public FtbSBetBean createFromParcel(Parcel in) {
            return new FtbSBetBean(in);
        }

        @Override
        public FtbSBetBean[] newArray(int size) {
            return new FtbSBetBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are parceled.
        return 0;
    }

    /**
     * Writes flag, then msg as a typed list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(flag);
        // Each row goes through its own writeToParcel; a null msg writes a marker that reads back
        // as null.
        parcel.writeTypedList(msg);
    }

    /**
     * Per-company row, rebuilt from a Parcel through its CREATOR.
     */
    public static class Msg implements Parcelable {
        public String company_name;
        public String sp_change;
        public String kelly_return_rate;
        public String update_time;
        public String sp_first_sum;
        public String sp_first_big;
        public String sp_first_small;
        public String sp_new_sum;
        public String sp_new_big;
        public String sp_new_small;
        public String kelly_rate_big;
        public String kelly_rate_small;
        public String kelly_index_big;
        public String kelly_index_small;
        public String company_id;

        /**
         * Reads the 15 strings in writeToParcel's order; a missing or extra read shifts every
         * later field. Dropping the sp_change read, for instance, would put the sp_change text
         * into kelly_return_rate.
         */
        protected Msg(Parcel in) {
            company_name = in.readString();
            sp_change = in.readString();
            kelly_return_rate = in.readString();
            update_time = in.readString();
            sp_first_sum = in.readString();
            sp_first_big = in.readString();
            sp_first_small = in.readString();
            sp_new_sum = in.readString();
            sp_new_big = in.readString();
            sp_new_small = in.readString();
            kelly_rate_big = in.readString();
            kelly_rate_small = in.readString();
            kelly_index_big = in.readString();
            kelly_index_small = in.readString();
            company_id = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each row.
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
            parcel.writeString(sp_first_sum);
            parcel.writeString(sp_first_big);
            parcel.writeString(sp_first_small);
            parcel.writeString(sp_new_sum);
            parcel.writeString(sp_new_big);
            parcel.writeString(sp_new_small);
            parcel.writeString(kelly_rate_big);
            parcel.writeString(kelly_rate_small);
            parcel.writeString(kelly_index_big);
            parcel.writeString(kelly_index_small);
            parcel.writeString(company_id);
        }
    }
}
