/*
 * A FrameLayout subclass with a nested LayoutParams taking width and height, both passed unchanged
 * to the framework class.
 */
package com.peldevex.app.android.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyAutoFrameLayout extends FrameLayout {

    public MyAutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
