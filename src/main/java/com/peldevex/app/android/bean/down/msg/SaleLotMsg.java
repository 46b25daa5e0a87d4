/*
 * Describes one sale item by int id, name, day count and two flags. The flags are plain ints
 * rather than booleans, so any value can be stored, and all ints read 0 when unset.
 */
package com.peldevex.app.android.bean.down.msg;

public class SaleLotMsg {
	
	private int lot_id;
	
	private String lot_name;
	
	private int code_day_count;
	
	private int iseable;
	
	private int ishot;

	public int getLot_id() {
		return lot_id;
	}

	public void setLot_id(int lot_id) {
		this.lot_id = lot_id;
	}

	public String getLot_name() {
		return lot_name;
	}

	public void setLot_name(String lot_name) {
		this.lot_name = lot_name;
	}

	public int getCode_day_count() {
		return code_day_count;
	}

	public void setCode_day_count(int code_day_count) {
		this.code_day_count = code_day_count;
	}

	public int getIseable() {
		return iseable;
	}

	public void setIseable(int iseable) {
		this.iseable = iseable;
	}

	public int getIshot() {
		return ishot;
	}

	public void setIshot(int ishot) {
		this.ishot = ishot;
	}
	
}
