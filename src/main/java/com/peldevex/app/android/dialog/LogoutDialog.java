/*
 * Asks the user to confirm logging out, using the shared two-button layout. On confirm it shows a
 * loading indicator keyed by EventCode.LOGOUT and, 800 ms later on the main-thread handler, logs
 * out, shows a success toast, hides that same loading indicator and finishes the
 * AccoutSettingActivity passed in. The cancel button only dismisses.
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
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LogoutDialog extends BaseDialog implements View.OnClickListener{

    private Context context;
    private String phone;
    private AccoutSettingActivity act;

    /**
     * act hosts the loading indicator and is finished once the logout completes, so it must be the
     * settings screen that opened this dialog.
     */
    public LogoutDialog(@NonNull Context context, AccoutSettingActivity act) {
        super(context);
        this.context = context;
        this.act = act;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.sc_dialog,null,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_content);
        tvPhone.setText("确定要退出登录吗？");
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setText("取消");
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText("退出");
        tvRight.setTextColor(Color.parseColor("#F55C56"));
        LinearLayout btLeft  = (LinearLayout) view.findViewById(R.id.bt_left);
        LinearLayout btRight  = (LinearLayout) view.findViewById(R.id.bt_right);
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
                // Loading is shown and later dismissed with the same EventCode.LOGOUT key, so the
                // two calls must keep matching codes.
                DialogUtils.showLoading(act, EventCode.LOGOUT);
                // The logout work is delayed 800 ms on the main thread, so the loading indicator
                // stays visible at least that long.
                BaseApplication.getInstance().getMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: the session is cleared before the toast, and the loading
                        // indicator closes before the activity finishes.
                        BaseApplication.getInstance().logout();
                        ToastManager.getInstance(context).showLogoutSuccess();
                        DialogUtils.disMissLoading(EventCode.LOGOUT);
                        act.finish();
                    }
                },800);
                break;
        }
    }
}
