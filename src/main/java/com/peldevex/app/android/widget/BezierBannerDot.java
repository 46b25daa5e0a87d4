/*
 * Draws one gray dot per ViewPager page and a red dot that slides between them. attachToViewpager
 * registers this view as the pager's listener and reads the current page; onPageScrolled then
 * stores a fractional position that onDraw uses to place the red dot. Without a pager or adapter
 * the count is 0, so only padding is measured and nothing is drawn.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图指示点：选中的点随ViewPager的滑动移动
 */
public class BezierBannerDot extends View implements ViewPager.OnPageChangeListener {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    /**
     * Fractional page index: 1.25 puts the red dot a quarter of the way from dot 1 to dot 2.
     */
    private float position;

    public BezierBannerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.RED);
        // A 4 dp radius with spacing of four radii leaves a gap of two radii between dots; at
        // density 2 that is 8 px and 32 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        spacing = radius * 4;
    }

    public void attachToViewpager(ViewPager viewPager) {
        // Removing first stops a second attach to the same pager from registering twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        this.viewPager = viewPager;
        position = viewPager.getCurrentItem();
        // The page count may have changed, so the width is measured again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 5 pages at 32 px spacing need 160 px plus padding.
        int width = (int) (getCount() * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centers the row and puts the first dot half a spacing in: width 200 with 5 dots of 32
        // gives 20 + 16 = 36.
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, normalPaint);
        }
        canvas.drawCircle(left + position * spacing, cy, radius, selectedPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page 1 scrolled a quarter toward page 2 gives 1.25.
        this.position = position + positionOffset;
        invalidate();
    }

    /**
     * Empty because onPageScrolled already tracks the position.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
