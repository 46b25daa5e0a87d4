/*
 * Holds one banner entry as plain mutable fields, each with a getter and setter; nothing is
 * validated or converted, so the online and offline dates stay as the raw strings they were set
 * with, and comparing them needs parsing elsewhere.
 */
package com.peldevex.app.android.bean.down.msg;

public class BannerMsg {
	private String flash_url; //链接地址
	
	private String offline_date;//下线日期
	
	private String online_date;//上线日期
	
	/**
	 * An int, so an entry whose order was never set reads as 0 rather than null.
	 */
	private int pic_order;//顺序
	
	private String pic_path;//图片路径
	
	private String pic_title;//图片标题

	public String getFlash_url() {
		return flash_url;
	}

	public void setFlash_url(String flash_url) {
		this.flash_url = flash_url;
	}

	public String getOffline_date() {
		return offline_date;
	}

	public void setOffline_date(String offline_date) {
		this.offline_date = offline_date;
	}

	public String getOnline_date() {
		return online_date;
	}

	public void setOnline_date(String online_date) {
		this.online_date = online_date;
	}

	public int getPic_order() {
		return pic_order;
	}

	public void setPic_order(int pic_order) {
		this.pic_order = pic_order;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getPic_title() {
		return pic_title;
	}

	public void setPic_title(String pic_title) {
		this.pic_title = pic_title;
	}
	
}
