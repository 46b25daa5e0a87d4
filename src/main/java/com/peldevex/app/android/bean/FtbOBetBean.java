/*
 * Parcelable list of per-company odds rows, so a whole response can be written to and rebuilt from
 * an Android Parcel. Each Msg holds 17 strings: first and new sp values for win, draw and loss,
 * Kelly rates and indexes, return rate, change, update time and company name and id. The layout is
 * positional: the outer class writes msg before flag, each Msg writes its strings in one fixed
 * order, and the matching Parcel constructors must read in exactly those orders.
 */
package com.peldevex.app.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FtbOBetBean implements Parcelable {

    public int flag;
    public ArrayList<Msg> msg;


    /**
     * Leaves msg null and flag 0; fields are then assigned directly.
     */
    public FtbOBetBean() {
    }

    /**
     * Reads msg before flag, the reverse of FtbSBetBean and FtbYBetBean. This matches this class's
     * own writeToParcel, and changing the order in only one of the two misreads the parcel.
     */
    protected FtbOBetBean(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so msg can come back
        // null.
        msg= in.createTypedArrayList(Msg.CREATOR);
        flag = in.readInt();
    }

    /**
     * The Parcelable machinery looks up this public static final CREATOR to rebuild instances and
     * arrays of them.
     */
    public static final Creator<FtbOBetBean> CREATOR = new Creator<FtbOBetBean>() {
        @Override
        public FtbOBetBean createFromParcel(Parcel in) {
            return new FtbOBetBean(in);
        }

        @Override
        public FtbOBetBean[] newArray(int size) {
            return new FtbOBetBean[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each Msg row is written through its own writeToParcel, in list order.
        parcel.writeTypedList(msg);
        parcel.writeInt(flag);
    }

    /**
     * One company's odds row. Every value is a string, so rates and odds keep the text form they
     * were set with.
     */
    public static class Msg implements Parcelable {
        public String company_name;
        public String sp_first_win;
        public String kelly_index_loss;
        public String kelly_return_rate;
        public String update_time;
        public String sp_first_draw;
        public String sp_first_loss;
        public String sp_new_win;
        public String sp_new_draw;
        public String sp_new_loss;
        public String sp_change;
        public String kelly_rate_win;
        public String kelly_rate_draw;
        public String kelly_rate_loss;
        public String kelly_index_win;
        public String kelly_index_draw;
        public String company_id;

        /**
         * Every field starts null when a row is built this way.
         */
        public Msg() {
        }

        /**
         * Reads the strings in the exact order writeToParcel writes them. Adding a field means
         * adding it at the same position in both methods, or every later field shifts. For
         * example, an extra write after company_name with no matching read would land in
         * sp_first_win.
         */
        protected Msg(Parcel in) {
            // readString returns null where a null was written, so null fields survive the round
            // trip.
            company_name = in.readString();
            sp_first_win = in.readString();
            kelly_index_loss = in.readString();
            kelly_return_rate = in.readString();
            update_time = in.readString();
            sp_first_draw = in.readString();
            sp_first_loss = in.readString();
            sp_new_win = in.readString();
            sp_new_draw = in.readString();
            sp_new_loss = in.readString();
            sp_change = in.readString();
            kelly_rate_win = in.readString();
            kelly_rate_draw = in.readString();
            kelly_rate_loss = in.readString();
            kelly_index_win = in.readString();
            kelly_index_draw = in.readString();
            company_id = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each row.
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
            parcel.writeString(sp_first_win);
            parcel.writeString(kelly_index_loss);
            parcel.writeString(kelly_return_rate);
            parcel.writeString(update_time);
            parcel.writeString(sp_first_draw);
            parcel.writeString(sp_first_loss);
            parcel.writeString(sp_new_win);
            parcel.writeString(sp_new_draw);
            parcel.writeString(sp_new_loss);
            parcel.writeString(sp_change);
            parcel.writeString(kelly_rate_win);
            parcel.writeString(kelly_rate_draw);
            parcel.writeString(kelly_rate_loss);
            parcel.writeString(kelly_index_win);
            parcel.writeString(kelly_index_draw);
            parcel.writeString(company_id);
        }
    }
}
