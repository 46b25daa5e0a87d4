/*
 * A HorizontalScrollView that copies each scroll of its own onto one linked view, so a header row
 * and its content move together.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时带着另一个（标题或内容的）横向滚动条一起滚动
 */
public class MySyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * One-way link; linking both views to each other keeps both in step.
     */
    private MySyncHorizontalScrollView mSyncView;

    public MySyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSyncView(MySyncHorizontalScrollView syncView) {
        this.mSyncView = syncView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSyncView != null) {
            // When the views are linked both ways, the partner calls back here with the same
            // position, and scrollTo does nothing when the position is unchanged, so the echo
            // stops.
            mSyncView.scrollTo(l, t);
        }
    }
}
