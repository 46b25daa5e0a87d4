/*
 * Base for upload parameter beans, holding only the interface key.
 */
package com.peldevex.app.android.bean.up;

import java.io.Serializable;

/**
 * 上传参数的基类：key 为接口号
 */
public class CommonUpBean implements Serializable {

    /**
     * This is null until set. Because the class is Serializable, subclass fields are serialized
     * with it.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
