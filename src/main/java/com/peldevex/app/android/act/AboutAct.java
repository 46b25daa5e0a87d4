/*
 * Shows the About screen: it sets the title and app version, then requests one page of help
 * entries and fills the phone number, body text and two link addresses from the first entry
 * returned. The request is built in the shared HttpParamUtil parameter map and posted through
 * AndroidEventManager, and the result comes back in onEventRunEnd, the only place phone, ysUrl and
 * hrefUrl are assigned. Taps arrive in onClick: the contact row checks the call permission before
 * showing a call dialog, and the two terms rows open WebActivity with the stored links, which hold
 * null until a successful response has arrived.
 */
package com.peldevex.app.android.act;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.others.WebActivity;
import com.peldevex.app.android.bean.down.msg.NewsMsg;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.dialog.CallPhoneDialog;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryGameExplainEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.UpdateVersionUtil;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.List;

//关于我们界面
public class AboutAct extends BaseActivity {

    private TextView tv_title;
    private ImageView img_back;
    private MyAutoRelativeLayout rl;
    private TextView tv_phone;
    private String phone;
    private MyAutoRelativeLayout rl_personal_condition;
    private MyAutoRelativeLayout rl_server_condition;
    private TextView tv_version;
    private TextView tv_content;
    private String ysUrl;
    private String hrefUrl;
    /**
     * Single-entry array so it can be passed straight to requestPermissions; onClick checks only
     * index 0.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    @Override
    public int getLayoutId() {
        return R.layout.act_details;
    }

    /**
     * Looks up views only; OnBindDataWithUi dereferences these fields, so they must be assigned
     * before it runs.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        rl = (MyAutoRelativeLayout) findViewById(R.id.rl_connect_server);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rl_personal_condition = (MyAutoRelativeLayout) findViewById(R.id.rl_personal_condition);
        rl_server_condition = (MyAutoRelativeLayout) findViewById(R.id.rl_server_condition);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("关于我们");
        // The version name is prefixed with V, so a version name of 2.3.1 shows as V2.3.1.
        tv_version.setText("V" + UpdateVersionUtil.getVersionName(mContext));
        // All four listeners are this activity; onClick tells them apart by view id.
        img_back.setOnClickListener(this);
        rl.setOnClickListener(this);
        rl_personal_condition.setOnClickListener(this);
        rl_server_condition.setOnClickListener(this);
        // The query is sent each time the screen binds its data.
        queryAbout();
    }

    public void queryAbout() {
        // Clears the shared parameter map first so items left from an earlier request are not sent
        // with this one.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "501600");
        HttpParamUtil.addParamItem("help_type", 0);
        HttpParamUtil.addParamItem("order_type", 2);
        HttpParamUtil.addParamItem("current_page", 1);
        HttpParamUtil.addParamItem("page_size", 20);
        HttpParamUtil.addParamItem("refer_type", 5);
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        // The listener is registered before the post so the finished event is delivered to
        // onEventRunEnd.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_GAME_EXPLAIN, this, true);
        // The event carries two arguments: the request URL from DynamicDnsUtils and the shared
        // parameter map filled above.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_GAME_EXPLAIN, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * This screen draws no separate network-error, empty or content state, so these three
     * callbacks are empty.
     */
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
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // Tests the eventCode field, which is not assigned in this class; only QUERY_GAME_EXPLAIN
        // results are handled.
        if (EventCode.QUERY_GAME_EXPLAIN == eventCode) {
            QueryGameExplainEvent queryGameExplainEvent = (QueryGameExplainEvent) event;
            // Data is used only after network success, isOk and a flag of 1; when either of the
            // first two fails nothing is shown.
            if (queryGameExplainEvent.isNetSuccess()) {
                if (queryGameExplainEvent.isOk()) {
                    if (queryGameExplainEvent.getResult().getFlag() == 1) {
                        List<NewsMsg> msgs = (List<NewsMsg>) queryGameExplainEvent.getResult().getMsg();
                        // Only the first entry is used, so with three entries the second and third
                        // are ignored; an empty list leaves the phone, text and links unchanged.
                        if (msgs.size() > 0) {
                            // The tag holds the number later dialled from the contact row in
                            // onClick.
                            phone = msgs.get(0).getTag();
                            tv_phone.setText(phone);
                            ysUrl = msgs.get(0).getAccess_source();
                            hrefUrl = msgs.get(0).getService_item();
                            tv_content.setText(msgs.get(0).getContent());
                        }
                    } else {
                        // A flag other than 1 closes any loading dialog and toasts the server's
                        // error code.
                        DialogUtils.disMissLoading();
                        toastManager.show(queryGameExplainEvent.getResult().getError_code());
                    }
                }
            }
        }
    }


    //点击事件
    @Override
    @Instrumented
    public void onClick(View view) {
        // Set once one VdsAgent branch has reported the dialog, so later branches skip it.
        boolean tracked = false;
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_connect_server:
                // The runtime check applies only on API 23 and above; on older versions the dialog
                // is shown directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(AboutAct.this, permissions[0]);
                    // Zero is PackageManager.PERMISSION_GRANTED; when not granted the request is
                    // sent and this tap ends without a dialog, so the user taps again after
                    // granting.
                    if (checkCallPhonePermission != 0) {//进入到这里代表没有权限
                        // 321 is the request code that onRequestPermissionsResult matches.
                        requestPermissions(permissions, 321);
                        return;
                    }
                }
                // The dial string is tel: plus the stored phone, so a phone of 12345 gives
                // tel:12345.
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, "tel:" + phone);
                callPhoneDialog.show();
                // GrowingIO 统计弹窗展示
                if (VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show", "()V",
                        "android/app/Dialog")) {
                    // VdsAgent.isRightClass compares the show call with a given signature; the
                    // first match reports the dialog to VdsAgent.
                    VdsAgent.showDialog((Dialog) callPhoneDialog);
                    tracked = true;
                }
                // Each later check runs only while tracked is false, so at most one report is made
                // per tap.
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show",
                        "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) callPhoneDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show",
                        "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) callPhoneDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show",
                        "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) callPhoneDialog);
                }
                break;
            case R.id.rl_personal_condition:
                // ysUrl and hrefUrl below come from the first help entry and stay null until that
                // response arrives.
                WebActivity.launch(AboutAct.this, ysUrl, "隐私条款");
                break;
            case R.id.rl_server_condition:
                WebActivity.launch(AboutAct.this, hrefUrl, "服务条款");
                break;
        }

    }

    //权限获取回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the 321 code sent from onClick; any other request code does nothing here.
            case 321:
                // An empty grantResults array, which Android returns when the request is
                // interrupted, is ignored.
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//用户拒绝或者不再提示
                        // After a denial, a false rationale means the user chose not to be asked
                        // again, so only then is the failure toast shown; a plain denial shows
                        // nothing.
                        boolean rationale = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!rationale) {//false 代表拒绝且不再提示
                            toastManager.show("权限获取失败");

                        }
                    } else {//权限获取成功
                        // Granting does not place the call; the user taps the contact row again to
                        // get the dialog.
                        toastManager.showSuccessStr("权限获取成功");
                    }
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
