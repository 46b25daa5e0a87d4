/*
 * A CountDownTimer that disables a button and shows the whole seconds left on each tick, then
 * re-enables it with its original label on finish or on onCancel.
 */
package com.peldevex.app.android.widget.others;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点、显示剩余秒数，结束后恢复
 */
public class TimerCount extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public TimerCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured at construction, so the restored label is whatever the button showed when the
        // timer was made.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates: 59,999 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }

    public void onCancel() {
        // cancel() alone never calls onFinish, so it is called here to restore the button.
        cancel();
        onFinish();
    }
}
