/*
 * Holds one request parameter as a name and value pair.
 */
package com.peldevex.app.android.bean.down;

/**
 * 请求参数（名称-值）
 */
public class NameValueBean {

    private Object name;

    private Object value;

    /**
     * Both values are Object and are fixed after construction. Converting them to text is left to
     * the caller.
     */
    public NameValueBean(Object name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
