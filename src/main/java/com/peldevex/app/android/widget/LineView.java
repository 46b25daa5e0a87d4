/*
 * Adds no behaviour to View; only the constructor used for XML inflation is defined.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
