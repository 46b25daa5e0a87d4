/*
 * Holds a version string and three lists of URL strings: url, check_version_url and app_data_url.
 * It has getters, setters and a toString that prints all four fields.
 */
package com.peldevex.app.android.bean;

import java.util.List;

public class DynamicDns {
    private String version;
    /**
     * Setters store the given list itself, not a copy, so a caller that later changes that list
     * changes this object too.
     */
    private List<String> url;
    private List<String> check_version_url;
    private List<String> app_data_url;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setCheck_version_url(List<String> check_version_url) {
        this.check_version_url = check_version_url;
    }

    public List<String> getCheck_version_url() {
        return check_version_url;
    }

    public void setApp_data_url(List<String> app_data_url) {
        this.app_data_url = app_data_url;
    }

    public List<String> getApp_data_url() {
        return app_data_url;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and each list prints through its own toString.
        return "DynamicDns{" +
                "version='" + version + '\'' +
                ", url=" + url +
                ", check_version_url=" + check_version_url +
                ", app_data_url=" + app_data_url +
                '}';
    }
}
