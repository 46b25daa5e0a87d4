/*
 * Holds a draw record as public strings and implements MultiItemEntity, whose getItemType result
 * lets a multi-type adapter pick a row layout. The full constructor sets itemType by parsing
 * lot_id, while the no-arg one leaves it 0, which matches none of the LOT_ constants.
 */
package com.peldevex.app.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LotteryWinBean implements MultiItemEntity, Serializable {
    /**
     * Each constant is a possible itemType value, that is, a lot_id parsed to int; for example
     * lot_id "50" gives itemType 50, equal to LOT_SSQ.
     */
    public static final int LOT_CC = 23;
    public static final int LOT_CD = 24;
    public static final int LOT_CF = 22;
    public static final int LOT_DLT = 1;
    public static final int LOT_PLS = 2;
    public static final int LOT_PLW = 3;
    public static final int LOT_QXC = 4;
    public static final int LOT_SD = 51;
    public static final int LOT_SFC = 6;
    public static final int LOT_SSQ = 50;

    public String lot_name;
    public String lot_end_time;
    public String lot_id;
    public String opend_code;
    public String try_code;
    public String issue_code;
    public String issue_id;
    public String official_end_time;
    public String issue_code_son;
    public String official_open_time;
    public String officail_start_time;
    private int itemType;

    public LotteryWinBean() {
        super();
    }


    /**
     * Sets only the listed fields, so lot_end_time, official_end_time and officail_start_time stay
     * null; opentime is stored in official_open_time.
     */
    public LotteryWinBean(String lot_name, String lot_id, String issue_id, String issue_code, String opend_code, String try_code, String issue_code_son, String opentime) {
        this.lot_name = lot_name;
        // Integer.parseInt throws NumberFormatException if lot_id is null or not a decimal
        // integer, so no object is built in that case.
        this.itemType = Integer.parseInt(lot_id);
        this.lot_id = lot_id;
        this.issue_id = issue_id;
        this.issue_code = issue_code;
        this.opend_code = opend_code;
        this.try_code = try_code;
        this.issue_code_son = issue_code_son;
        this.official_open_time = opentime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
