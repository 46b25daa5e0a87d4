/*
 * Holds a list of UpdataBgBean items in one private field, which starts as null.
 */
package com.peldevex.app.android.bean;

import java.util.ArrayList;

public class UpdataBgListBean {
    private ArrayList<UpdataBgBean>list;
}
