/*
 * Carries one drawn issue's trend row so Android can pass it between components as a Parcel. The
 * row has the opening code, sum, span, state, ratio strings and seven omission values.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Those two sequences are the only schema, so they
 * must stay aligned field for field.
 */
package com.peldevex.app.android.bean.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryTreadBean implements Parcelable {

    public int exnum;
    public String issuc;
    public int lot_id;
    public String omission1;//斜连
    public String omission2;//跨度
    public String omission3;//和值
    public String omission4;//和值状态
    public String omission5;//大小
    public String omission6;//奇偶
    public String omission7;//奇偶型态
    public String opencode;//开奖号
    public String opentime;//开奖时间
    public String ratio_odd_even;//奇偶比例
    public String ratio_ranges;//大中小
    public String ratio_big_small;//大小
    public String try_code;//试机号
    public String code_sum;// 和值
    public String code_state;// 和值状态
    public String code_span;// 跨度

    /**
     * Reads positionally: two ints first, then seventeen strings, each matching the slot of its
     * write. This order differs from declaration order (lot_id before issuc; opentime and try_code
     * last). Swapping two reads of the same type would not fail; it would silently put values in
     * the wrong fields.
     */
    public LotteryTreadBean(Parcel parcel) {
        this.exnum = parcel.readInt();
        this.lot_id = parcel.readInt();
        this.issuc = parcel.readString();
        this.omission1 = parcel.readString();
        this.omission2 = parcel.readString();
        this.omission3 = parcel.readString();
        this.omission4 = parcel.readString();
        this.omission5 = parcel.readString();
        this.omission6 = parcel.readString();
        this.omission7 = parcel.readString();
        this.opencode = parcel.readString();
        this.ratio_odd_even = parcel.readString();
        this.ratio_ranges = parcel.readString();
        this.ratio_big_small = parcel.readString();
        this.code_sum = parcel.readString();
        this.code_state = parcel.readString();
        this.code_span = parcel.readString();
        this.opentime = parcel.readString();
        this.try_code = parcel.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * instance and newArray to allocate a typed array.
     */
    public static final Creator<LotteryTreadBean> CREATOR = new Creator<LotteryTreadBean>() {
        @Override
        public LotteryTreadBean createFromParcel(Parcel in) {
            return new LotteryTreadBean(in);
        }

        @Override
        public LotteryTreadBean[] newArray(int size) {
            return new LotteryTreadBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A field added to the class must be written here and read in the constructor at the same
        // position, or every later value is misread.
        parcel.writeInt(this.exnum);
        parcel.writeInt(this.lot_id);
        parcel.writeString(this.issuc);
        parcel.writeString(this.omission1);
        parcel.writeString(this.omission2);
        parcel.writeString(this.omission3);
        parcel.writeString(this.omission4);
        parcel.writeString(this.omission5);
        parcel.writeString(this.omission6);
        parcel.writeString(this.omission7);
        parcel.writeString(this.opencode);
        parcel.writeString(this.ratio_odd_even);
        parcel.writeString(this.ratio_ranges);
        parcel.writeString(this.ratio_big_small);
        parcel.writeString(this.code_sum);
        parcel.writeString(this.code_state);
        parcel.writeString(this.code_span);
        parcel.writeString(this.opentime);
        parcel.writeString(this.try_code);
    }
}
