/*
 * Shows a static how-to-play screen whose only behaviour is setting the title and going back when
 * tapped; launch opens it only when CommonUtils reports no instance already running.
 */
package com.peldevex.app.android.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

//玩法说明界面
public class GameExplainActivity extends BaseActivity {
    private ImageView img_back;
    private TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_explain;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("玩法说明");
        img_back.setOnClickListener(this);
    }

    /**
     * Every click routed here goes back whatever the view; img_back is the only view registered
     * with this listener.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        onBackPressed();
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

    /**
     * When the running check returns true no intent is sent, so repeated taps while the screen is
     * open start nothing new.
     */
    public static void launch(Activity context) {
        /**
         * 如果已经有一个GameExplainActivity实例正在运行,则不再重复打开
         */
        if (!CommonUtils.isActivityAreRunningBefore(context, GameExplainActivity.class)) {
            Intent intent = new Intent(context, GameExplainActivity.class);
            context.startActivity(intent);
        }
    }
}
