/*
 * A TextView whose text counts from one integer to another over one second, driven by a
 * ValueAnimator.
 */
package com.peldevex.app.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从from递增到to的TextView
 */
public class CountAnimationTextView extends TextView {

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void countAnimation(int from, int to) {
        // ofInt runs either way, so from greater than to counts down.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame shows the current integer, and the last frame shows to.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
