/*
 * Asks the user to confirm quitting the app through the shared sc_dialog layout, setting its own
 * prompt and button labels. The left button dismisses, and the right button hands the stored
 * context to BaseApplication.systemExit.
 */
package com.peldevex.app.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ExitAppDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Kept only so the exit button can pass it to BaseApplication.systemExit.
     */
    private Context context;
    private String phone;

    public ExitAppDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Must run before the content view is set, as Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.sc_dialog,null,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_content);
        tvPhone.setText("你确定要退出吗？");
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setText("取消");
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText("退出");
        tvRight.setTextColor(Color.parseColor("#F55C56"));
        LinearLayout btLeft  = (LinearLayout) view.findViewById(R.id.bt_left);
        LinearLayout btRight  = (LinearLayout) view.findViewById(R.id.bt_right);
        // Both halves of the layout are wired to this dialog, and onClick tells them apart by view
        // id.
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.bt_left:
                dismiss();
                break;
            case R.id.bt_right:
                // There is no dismiss call on this branch, so what happens to the dialog is left
                // to systemExit.
                BaseApplication.systemExit(context);
                break;
        }
    }
}
