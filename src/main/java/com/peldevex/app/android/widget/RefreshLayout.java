/*
 * A SwipeRefreshLayout with no behaviour added to the parent's pull-to-refresh; it only declares
 * an OnLoadListener callback type for load events.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，带上拉加载的回调接口
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
