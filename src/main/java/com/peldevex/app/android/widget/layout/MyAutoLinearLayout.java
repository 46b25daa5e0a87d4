/*
 * A LinearLayout subclass whose nested LayoutParams takes width and height and hands both straight
 * to LinearLayout.LayoutParams.
 */
package com.peldevex.app.android.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyAutoLinearLayout extends LinearLayout {

    public MyAutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
