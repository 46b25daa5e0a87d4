/*
 * Adds no behaviour to RecyclerView; only the constructor used for XML inflation is defined.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
