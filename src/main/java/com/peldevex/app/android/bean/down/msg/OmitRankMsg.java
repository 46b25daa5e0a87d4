/*
 * Pairs a code with an int sort key and an int current count; current_omission is declared after
 * its accessors, which Java permits because fields are class-wide.
 */
package com.peldevex.app.android.bean.down.msg;

import java.io.Serializable;

public class OmitRankMsg implements Serializable {
	
	private String code;

	private int yl_sort;


    public int getYl_sort() {
        return yl_sort;
    }

    public void setYl_sort(int yl_sort) {
        this.yl_sort = yl_sort;
    }

    public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCurrent_omission() {
		return current_omission;
	}

	public void setCurrent_omission(int current_omission) {
		this.current_omission = current_omission;
	}

	private int current_omission;

}
