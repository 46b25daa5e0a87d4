/*
 * Describes one news item for display: strings for title, content, date, image path, link, type,
 * tag and service entries, plus two int counters. Values are held and returned as set, with no
 * checks, parsing or defaults beyond Java's null and 0.
 */
package com.peldevex.app.android.bean.down.msg;

public class NewsMsg {
	private String access_source;
	/**
	 * The service and custom-service fields sit between their accessors; this order has no effect,
	 * since each accessor reads or writes only its own field.
	 */
	public void setService_item(String service_item) {
		this.service_item = service_item;
	}

	private String service_item;//更多服务

	public String getService_item() {
		return service_item;
	}

	private String private_item;//定制服务

	public void setPrivate_item(String private_item) {
		this.private_item = private_item;
	}

	public String getPrivate_item() {
		return private_item;
	}

	public String getAccess_source() {
		return access_source;
	}

	public void setAccess_source(String access_source) {
		this.access_source = access_source;
	}

	private String title;

	/**
	 * Kept as the raw string it was set with; nothing here parses or formats the date.
	 */
	private String create_date;

	private String refer_type;

	private String content;

	private String img_path;

	private String href;

	/**
	 * Like new_id below, this is an int, so an item whose value was never set reads 0, which can't
	 * be told apart from a real 0.
	 */
	private int hit_count;

	private String new_type;

	private int new_id;

	private String tag;

	private String company_intell;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getRefer_type() {
		return refer_type;
	}

	public void setRefer_type(String refer_type) {
		this.refer_type = refer_type;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public int getHit_count() {
		return hit_count;
	}

	public void setHit_count(int hit_count) {
		this.hit_count = hit_count;
	}

	public String getNew_type() {
		return new_type;
	}

	public void setNew_type(String new_type) {
		this.new_type = new_type;
	}

	public int getNew_id() {
		return new_id;
	}

	public void setNew_id(int new_id) {
		this.new_id = new_id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
