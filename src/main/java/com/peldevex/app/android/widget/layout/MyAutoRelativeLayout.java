/*
 * A RelativeLayout subclass with a nested LayoutParams type whose width and height constructor
 * passes both values directly to RelativeLayout.LayoutParams.
 */
package com.peldevex.app.android.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyAutoRelativeLayout extends RelativeLayout {

    public MyAutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
