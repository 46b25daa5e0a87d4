/*
 * Holds one app update record from the version-check response. UpdataNewVersion.getUpdataInfo
 * fills it through the setters, and its app_version_code is what UpdateManager.checkUpdate is
 * given.
 */
package com.peldevex.app.android.utils;

// 该类封装了升级信息
public class UpdataInfo{
	private String app_name; // 新版本名称
	/**
	 * Passed to UpdateManager.checkUpdate by both version-check paths in UpdataNewVersion.
	 */
	private int app_version_code; // 新版本号
	private String app_version_explain; // 更新内容描述
	private String app_version_public; // 版本号
	private int update_type; //更新类型
	private int is_handle;
	/**
	 * Integer rather than int, so getIs_bugfix returns null when never set, while the int fields
	 * default to 0.
	 */
	private Integer is_bugfix; //是否bug修复
	private String md5; 
	private String download_url; // 新版本下载地址
	/**
	 * getUpdataInfo never sets this field, so objects it builds leave it null.
	 */
	private String update_time_rang;

	public String getApp_version_public() {
		return app_version_public;
	}

	public void setApp_version_public(String app_version_public) {
		this.app_version_public = app_version_public;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getApp_version_explain() {
		return app_version_explain;
	}

	public void setApp_version_explain(String app_version_explain) {
		this.app_version_explain = app_version_explain;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getApp_version_code() {
		return app_version_code;
	}

	public void setApp_version_code(int app_version_code) {
		this.app_version_code = app_version_code;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public Integer getIs_bugfix() {
		return is_bugfix;
	}

	public void setIs_bugfix(Integer is_bugfix) {
		this.is_bugfix = is_bugfix;
	}

	public int getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(int update_type) {
		this.update_type = update_type;
	}

	public int getIs_handle() {
		return is_handle;
	}

	public void setIs_handle(int is_handle) {
		this.is_handle = is_handle;
	}

	public String getUpdate_time_rang() {
		return update_time_rang;
	}

	public void setUpdate_time_rang(String update_time_rang) {
		this.update_time_rang = update_time_rang;
	}

	@Override
	public String toString() {
		// Only five fields are printed; md5, update_type, is_handle, is_bugfix and
		// update_time_rang are left out.
		return "UpdataInfo [version=" + app_version_public + ", url=" + download_url
				+ ", description=" + app_version_explain + ", versionCode="
				+ app_version_code + ", appName=" + app_name + "]";
	}
}
