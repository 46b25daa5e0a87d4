/*
 * Makes RadioButtons at any depth under this layout act as one group. After inflation it collects
 * them all and gives each the same listener. When one becomes checked, that listener unchecks the
 * others and reports the checked id. Buttons added after inflation are not in the list and are not
 * grouped.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以把RadioButton放在多行（子布局）里的RadioGroup：所有RadioButton中同时只有一个选中
 */
public class MultiLineRadioGroup extends LinearLayout {

    /**
     * Filled only by collect, in depth-first layout order.
     */
    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener onCheckedChangeListener;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation is finished.
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // Replaces any checked-change listener the button already had.
                buttons.add((RadioButton) child);
                ((RadioButton) child).setOnCheckedChangeListener(buttonListener);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /**
     * The field initializer runs during construction, so the listener exists before
     * onFinishInflate uses it.
     */
    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                // Unchecking the others calls back here with false, and returning stops those
                // calls from recursing or reporting.
                return;
            }
            for (RadioButton button : buttons) {
                if (button != buttonView) {
                    button.setChecked(false);
                }
            }
            if (onCheckedChangeListener != null) {
                // A button without an id in the layout reports View.NO_ID.
                onCheckedChangeListener.onCheckedChanged(MultiLineRadioGroup.this, buttonView.getId());
            }
        }
    };

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }
}
