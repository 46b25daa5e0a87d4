/*
 * Shows a message dialog with sure and cancel buttons that share one caller-supplied click
 * listener. The caller tells the buttons apart by view, and nothing here dismisses the dialog on a
 * click.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

public class NormalDialog extends Dialog {

    private TextView tv_content;

    public NormalDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = View.inflate(context, R.layout.layout_normal_dialog, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content_normal_dialog);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel_normal_dialog);
        Button bt_sure = (Button) view.findViewById(R.id.bt_sure_normal_dialog);
        bt_sure.setOnClickListener(onClickListener);
        bt_cancel.setOnClickListener(onClickListener);
        setContentView(view);
        // Applied after setContentView has attached the view. Integer division truncates, e.g. a
        // first screen size value of 1080 gives 1080 / 5 * 4 = 864 pixels.
        view.setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.getScreenSize(context)[0] / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        tv_content.setText(message);
    }
}
