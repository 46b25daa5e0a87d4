/*
 * Supplies the shared setup for the app's activities, so subclasses only fill in the layout id,
 * the two UI hooks and the three state callbacks. The base onClick and onEventRunEnd only record
 * what happened in clickId and eventCode. Subclasses call super first and then branch on those
 * fields. The connectivity receiver is registered only on request and is released in onDestroy.
 */
package com.peldevex.app.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.common.CommonUtils;

/**
 * Activity 基类：onCreate 中设置布局后依次调用 OnInitUiAndData（查找控件）与 OnBindDataWithUi（绑定数据），
 * 都在主线程（子类在其中设置列表，onResume 也用到这些控件）；记录点击的控件 id 与结束的事件码。
 */
public abstract class BaseActivity extends AppCompatActivity implements EventManager.OnEventListener, View.OnClickListener {

    /**
     * Set to the activity itself in onCreate, so it lives only as long as this activity.
     */
    protected Context mContext;

    protected Bundle savedInstanceState;

    protected ToastManager toastManager;

    /* 点击的控件 id */
    protected int clickId = -1;

    /* 当前结束的事件 */
    protected int eventCode = -1;

    /* 首页标签页 */
    private boolean isTabView;

    private BroadcastReceiver netErrorReceiver;

    public abstract int getLayoutId();

    public abstract void showNetWorkError();

    public abstract void showNoContent();

    public abstract void showContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses can read the restored state from inside OnInitUiAndData and
        // OnBindDataWithUi, which take no arguments.
        this.savedInstanceState = savedInstanceState;
        mContext = this;
        toastManager = ToastManager.getInstance(this);
        // The layout must be set before OnInitUiAndData looks up views, and binding runs only
        // after every view has been found; changing this order gives null views.
        setContentView(getLayoutId());
        OnInitUiAndData();
        OnBindDataWithUi();
    }

    protected void OnInitUiAndData() {
    }

    protected void OnBindDataWithUi() {
    }

    public void setTabView(boolean isTabView) {
        this.isTabView = isTabView;
    }

    @Override
    public void onClick(View v) {
        // -1 matches no view id, so a subclass switch on clickId falls through every case for a
        // rapid repeat tap.
        clickId = CommonUtils.isButtonFastClickAtALittleTime() ? -1 : v.getId(); // 快速点击时不处理
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Subclasses compare eventCode against their own codes after calling this, as
        // ChangeInfoActivity does.
        eventCode = event.getEventCode();
    }

    /* 网络断开时调用 showNetWorkError */
    protected void openReciveNetError() {
        netErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The connectivity broadcast also arrives when the network comes back, so only the
                // lost-network case calls showNetWorkError.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showNetWorkError();
                }
            }
        };
        registerReceiver(netErrorReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isForeground(Activity activity) {
        // A null activity gives false without reaching the lookup; the class name is then matched
        // against the last opened activity.
        return activity != null && isForeground(activity, activity.getClass().getName());
    }

    /* className 是最上层（最后打开、尚未关闭）的页面 */
    public boolean isForeground(Context context, String className) {
        return BaseApplication.isTopActivity(className);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if a subclass called openReciveNetError, so the null check
        // avoids unregistering one that was never registered.
        if (netErrorReceiver != null) {
            unregisterReceiver(netErrorReceiver);
        }
    }
}
