/*
 * A screen titled "消息" with a back image that closes the activity. The network-error, no-content
 * and content callbacks are left empty.
 */
package com.peldevex.app.android.act.login;

import android.view.View;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public class AccoutMessageActivity extends BaseActivity{

    private TextView tvTitle;
    private ImageView ivBack;
    @Override
    public int getLayoutId() {
        return R.layout.activity_accout_message;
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

    @Override
    protected void OnInitUiAndData() {
       super.OnInitUiAndData();
       // The views found here are used in OnBindDataWithUi, so that method relies on this one
       // running first.
       tvTitle = (TextView) findViewById(R.id.tv_title);
       ivBack = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tvTitle.setText("消息");
        // The activity is the listener, and onClick finishes without checking the view id. Any
        // view given this listener would close the screen.
        ivBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        finish();

    }
}
