/*
 * Carries one trend response: three two-dimensional string tables, an issue count and two lists of
 * item objects. Each is stored and returned by reference with no copying, so changes to an array
 * or list after setting it show through the getters.
 */
package com.peldevex.app.android.bean.down.msg;

import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.down.LotTrendItemDown;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, default Java serialization of an instance also needs every
 * element in data and statis to be serializable.
 */
public class LotTrendMsgDown implements Serializable {
	private String[][] zhix_yl;
	
	private String[][] zux_yl;
	
	private String[][] qtx_yl;
	
	private int this_issue_count;
	
	private List<LotTrendItemDown> data;

	private List<LotTrendItem2Down> statis;

	public String[][] getZhix_yl() {
		return zhix_yl;
	}

	public void setZhix_yl(String[][] zhix_yl) {
		this.zhix_yl = zhix_yl;
	}

	public String[][] getZux_yl() {
		return zux_yl;
	}

	public void setZux_yl(String[][] zux_yl) {
		this.zux_yl = zux_yl;
	}

	public String[][] getQtx_yl() {
		return qtx_yl;
	}

	public void setQtx_yl(String[][] qtx_yl) {
		this.qtx_yl = qtx_yl;
	}

	public int getThis_issue_count() {
		return this_issue_count;
	}

	public void setThis_issue_count(int this_issue_count) {
		this.this_issue_count = this_issue_count;
	}

	public List<LotTrendItemDown> getData() {
		return data;
	}

	public void setData(List<LotTrendItemDown> data) {
		this.data = data;
	}

	public List<LotTrendItem2Down> getStatis() {
		return statis;
	}

	public void setStatis(List<LotTrendItem2Down> statis) {
		this.statis = statis;
	}
}
