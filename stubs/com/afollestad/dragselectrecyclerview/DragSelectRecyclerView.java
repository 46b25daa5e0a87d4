// Stand-in for drag-select-recyclerview 0.3.x DragSelectRecyclerView. The app never turns drag selection
// on (no setDragSelectActive call), so this is a plain RecyclerView; selection lives in the adapter.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DragSelectRecyclerView extends RecyclerView {

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
