/*
 * A LinearLayoutManager built from a context alone, adding nothing to the parent's measuring or
 * layout.
 */
package com.peldevex.app.android.widget.others;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局里、wrap_content时量出全部行的LinearLayoutManager（RecyclerView自带自动测量）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
