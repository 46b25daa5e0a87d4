/*
 * Shows the confirmation screen after a simulated bet and offers three exits. Back closes only
 * this screen. The record button clears every activity tracked by BaseApplication and then opens
 * BetTranscriptActivity. The tools button returns to ToolsAct, and starts a new ToolsAct when
 * BaseApplication reports none.
 */
package com.peldevex.app.android.act.lottery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.ToolsAct;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public class BetSuccessActivity extends BaseActivity {

    private TextView tv_title;
    private TextView bt_back_tools;
    private ImageView img_back;
    private Button bt_go_bet_record;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bet_success;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title=(TextView)findViewById(R.id.tv_title);
        img_back=(ImageView)findViewById(R.id.img_back);
        bt_go_bet_record=(Button)findViewById(R.id.bt_go_bet_record);
        bt_back_tools=(TextView)findViewById(R.id.bt_back_tools);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("模拟投注");
        img_back.setOnClickListener(this);
        bt_go_bet_record.setOnClickListener(this);
        bt_back_tools.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // clickId comes from the superclass and is read after super.onClick(v); v.getId() is not
        // used here.
        switch (clickId) {
            case R.id.img_back:
                BetSuccessActivity.this.finish();
                break;
            case R.id.bt_go_bet_record:
                // The activity stack is cleared before BetTranscriptActivity starts, so the new
                // screen is opened from an emptied stack.
                BaseApplication.removeAllActivity();
                Intent intent = new Intent(BetSuccessActivity.this, BetTranscriptActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_back_tools:
                // backToosAct runs in both branches. A new ToolsAct is started only when
                // isHasToolsAct reports there is none.
                if(BaseApplication.isHasToolsAct()){
                    BaseApplication.backToosAct();
                }else{
                    BaseApplication.backToosAct();
                    Intent intent1 = new Intent(this, ToolsAct.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showContent() {

    }

    public static void launch(Activity activity) {
        // Does nothing if CommonUtils reports this activity as already running.
        if (!CommonUtils.isActivityAreRunningBefore(activity, BetSuccessActivity.class)) {
            Intent intent = new Intent(activity, BetSuccessActivity.class);
            activity.startActivity(intent);
        }
    }
}
