/*
 * A ViewFlipper that shows one single-line notice at a time, fading between them every 3000 ms;
 * setNoticeList replaces the whole set and restarts the rotation.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告栏：逐条轮换显示
 */
public class NoticeView extends ViewFlipper {

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * The list is read only when the posted task runs on the UI thread, so the caller must not
     * change it after this call.
     */
    public void setNoticeList(final List<String> notices) {
        // 调用方可能在工作线程
        post(new Runnable() {
            @Override
            public void run() {
                // Stopping and clearing first makes a repeated call replace the old notices
                // instead of appending to them.
                stopFlipping();
                removeAllViews();
                for (String notice : notices) {
                    TextView textView = new TextView(getContext());
                    textView.setText(notice);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    addView(textView);
                }
                // With zero or one notice nothing flips: one notice stays still and an empty list
                // shows nothing.
                if (notices.size() > 1) {
                    startFlipping();
                }
            }
        });
    }
}
