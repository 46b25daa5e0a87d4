/*
 * A RecyclerView decoration that reserves a strip after each item and fills it with a solid
 * colour: getItemOffsets opens the gap and onDraw paints into it, both branching on the same
 * orientation value so the painted strip lands exactly in the reserved space.
 */
package com.peldevex.app.android.widget.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：orientation为列表方向，height为线的粗细(px)，color为颜色
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    /**
     * Thickness in pixels, used both for the reserved gap and for the painted strip so they match.
     */
    private final int height;
    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the gap below every item, the last one included.
            outRect.set(0, 0, 0, height);
        } else {
            // Horizontal lists get the gap to the right of every item.
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are painted for the rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the bottom margin, where the offset gap begins: bottom
                // 300, margin 8, height 2 paints y 308 to 310, across the parent's width inside
                // its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                // Same as the vertical case turned sideways: the strip starts past the right
                // margin and spans the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
