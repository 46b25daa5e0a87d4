/*
 * A FrameLayout subclass that adds no measuring, drawing or touch handling of its own.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 滑动返回的布局（SwipeBackActivityBase.getSwipeBackLayout的返回类型）
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
