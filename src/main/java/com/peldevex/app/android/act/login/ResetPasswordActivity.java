/*
 * Runs a two-stage password reset on one screen. While has_validated is false, the save button
 * sends the typed phone number to request an SMS code. When that succeeds, the phone row is
 * swapped for the code and password rows, a resend countdown starts and has_validated becomes
 * true. The save button then sends the code and the MD5 of the new password. Each request fills
 * the shared HttpParamUtil map, shows a loading dialog keyed by its EventCode, registers this
 * activity as listener and posts the event; onEventRunEnd picks the result by event code.
 */
package com.peldevex.app.android.act.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ChangePwdEvent;
import com.peldevex.app.android.event.httpevent.common.QueryValidateCodeEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.CheckUtil;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.EditTextWithFrame;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.others.TimerCount;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private TextView tv_title, tv_phone_num;
    private ImageView img_back;
    private android.widget.ImageView img_eye_reset_pwd;
    private Button bt_save, bt_get_code;
    private EditTextWithFrame et_phone;
    private EditText et_code_reset_pwd, et_pwd_reset_pwd;
    /**
     * phone is read only in stage one and is reused for the resend request and the change request,
     * so it must be set before either. validate_code and pwd are refreshed on each save in stage
     * two.
     */
    private String phone, validate_code, pwd;
    /**
     * has_validated records which stage is showing: false is phone entry, true is code and new
     * password. show_pwd tracks whether the password field is currently in visible mode.
     */
    private boolean has_validated = false, show_pwd = false;
    /**
     * ll_06 holds the phone entry; ll_07, ll_08 and ll_09 hold the stage-two rows. onEventRunEnd
     * and onBackPressed swap their visibility.
     */
    private MyAutoLinearLayout ll_09,ll_08,ll_07,ll_06;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_passwrod;
    }


    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num_reset_pwd);
        img_back = (ImageView) findViewById(R.id.img_back);
        et_phone = (EditTextWithFrame) findViewById(R.id.et_phone_reset_pwd);
        et_code_reset_pwd = (EditText) findViewById(R.id.et_code_reset_pwd);
        et_pwd_reset_pwd = (EditText) findViewById(R.id.et_pwd_reset_pwd);
        ll_06=(MyAutoLinearLayout)findViewById(R.id.ll_06);
        ll_07=(MyAutoLinearLayout)findViewById(R.id.ll_07);
        ll_08=(MyAutoLinearLayout)findViewById(R.id.ll_08);
        ll_09=(MyAutoLinearLayout)findViewById(R.id.ll_09);
        bt_save = (Button) findViewById(R.id.bt_save_reset_pwd);
        bt_get_code = (Button) findViewById(R.id.bt_get_code_reset_pwd);
        img_eye_reset_pwd = (android.widget.ImageView) findViewById(R.id.img_eye_reset_pwd);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("忘记密码");
        bt_save.setOnClickListener(ResetPasswordActivity.this);
        img_back.setOnClickListener(ResetPasswordActivity.this);
        img_eye_reset_pwd.setOnClickListener(ResetPasswordActivity.this);
        bt_get_code.setOnClickListener(ResetPasswordActivity.this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The switch uses the inherited clickId, so it depends on super.onClick(v) having run
        // first.
        switch (clickId) {
            case R.id.img_back:
                ResetPasswordActivity.this.finish();
                break;
            case R.id.img_eye_reset_pwd:
                // Each click flips between masked text input with the closed-eye icon and
                // visible-password input with the open-eye icon.
                if (show_pwd) {
                    et_pwd_reset_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_eye_reset_pwd.setImageResource(R.drawable.eye_close);
                    show_pwd = false;
                } else {
                    et_pwd_reset_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_eye_reset_pwd.setImageResource(R.drawable.eye_open);
                    show_pwd = true;
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // typed password.
                et_pwd_reset_pwd.setSelection(et_pwd_reset_pwd.getText().length());
                break;
            // Resend sends the same request as stage one, reusing the phone saved then; the field
            // is not read again.
            case R.id.bt_get_code_reset_pwd:
                // The param map is shared, so it is cleared before each request. The "password"
                // item is added last, from formatUrl(false, true) called after the other items are
                // in place.
                HttpParamUtil.getHttpParam().clear();
                HttpParamUtil.addParamItem("key", "911004");
                HttpParamUtil.addParamItem("code", phone);
                HttpParamUtil.addParamItem("type", 3);
                HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                getValidateCodeAction();
                break;
            case R.id.bt_save_reset_pwd:
                // In stage two an empty code shows a toast. CheckUtil.checkPwd decides whether the
                // password is accepted; nothing is sent unless it returns true.
                if (has_validated) {
                    validate_code = et_code_reset_pwd.getText().toString().trim();
                    pwd = et_pwd_reset_pwd.getText().toString();
                    if (TextUtils.isEmpty(validate_code)) {
                        toastManager.show("验证码不能为空");
                    } else if (CheckUtil.checkPwd(pwd, ResetPasswordActivity.this)) {
                        HttpParamUtil.getHttpParam().clear();
                        HttpParamUtil.addParamItem("key", "911002");
                        HttpParamUtil.addParamItem("code", phone);
                        HttpParamUtil.addParamItem("type", 2);
                        // Only the MD5 digest of the new password is sent, never the typed text.
                        HttpParamUtil.addParamItem("pwd", CommonUtils.getMD5(pwd));
                        HttpParamUtil.addParamItem("check", validate_code);
                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                        changePwdAction();
                    }
                } else {
                    // Stage one: the number is trimmed, so " 13812345678 " is checked as
                    // "13812345678".
                    phone = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        toastManager.show("请输入手机号");
                    } else if (checkPhone(phone)) {
                        HttpParamUtil.getHttpParam().clear();
                        HttpParamUtil.addParamItem("key", "911004");
                        HttpParamUtil.addParamItem("code", phone);
                        HttpParamUtil.addParamItem("type", 3);
                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                        getValidateCodeAction();
                    } else {
                        toastManager.show("请输入正确的手机号");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In stage two, Back goes back to phone entry instead of leaving: the stage-two rows are
        // hidden, the title and button label go back to stage one and has_validated is cleared.
        // Only in stage one does Back close the screen.
        if (has_validated) {
            tv_title.setText("忘记密码");
            ll_07.setVisibility(View.GONE);
            ll_08.setVisibility(View.GONE);
            ll_09.setVisibility(View.GONE);
            ll_06.setVisibility(View.VISIBLE);
            bt_save.setText("获取验证码");
            has_validated = false;
        } else {
            super.onBackPressed();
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

    private boolean checkPhone(String phone) {
        // The number must be exactly 11 digits: a 1, then a digit from 2 to 9, then nine more
        // digits. "13812345678" passes; "10812345678" fails on the second digit, and "1381234567"
        // is too short.
        String check = "^1[23456789]\\d{9}$";
        Pattern p = Pattern.compile(check);
        Matcher m = p.matcher(phone);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 获取验证码  逻辑
     */
    private void getValidateCodeAction() {
        // A loading dialog keyed by QUERY_VALIDATE_CODE is shown and dismissed with the same key
        // in onEventRunEnd. The event carries the request URL and the shared param map filled by
        // the caller.
        DialogUtils.showLoading(ResetPasswordActivity.this, EventCode.QUERY_VALIDATE_CODE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_CODE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_CODE, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.getHttpParam()});
    }


    /**
     * 修改密码  逻辑
     */
    private void changePwdAction() {
        // Same flow as getValidateCodeAction, keyed by HTTP_POST_CHANGE_PASSWORD_OR_REGISTER; the
        // map must already hold the change request items.
        DialogUtils.showLoading(ResetPasswordActivity.this, EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
        AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER, 0L,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.getHttpParam()});
    }


    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);

        if (eventCode == EventCode.QUERY_VALIDATE_CODE) {
            // The dialog is closed first, so it also closes when the network call or the result
            // fails. In that case no toast is shown.
            DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_CODE);
            QueryValidateCodeEvent queryValidateCodeEvent = (QueryValidateCodeEvent) event;
            if (queryValidateCodeEvent.isNetSuccess() && queryValidateCodeEvent.isOk()) {
                // A flag other than 1 is passed to ErrorCode, which shows a toast for the returned
                // error code.
                if (queryValidateCodeEvent.getResult().getFlag() == 1) {
                    toastManager.showSuccessStr("短信发送成功");

                    ll_06.setVisibility(View.GONE);
                    ll_09.setVisibility(View.VISIBLE);
                    ll_07.setVisibility(View.VISIBLE);

                    tv_title.setText("设置新密码");
                    ll_08.setVisibility(View.VISIBLE);
                    bt_save.setText(R.string.save);
                    tv_phone_num.setText(phone);
                    // The countdown runs 60000 ms in 1000 ms steps on the resend button. It starts
                    // only once the SMS is confirmed.
                    TimerCount timerCount = new TimerCount(60000L, 1000L, bt_get_code);
                    timerCount.start();
                    has_validated = true;
                } else {
                    ErrorCode.getInstace().showErrorCodeToast(queryValidateCodeEvent.getResult().getError_code());
                }
            }

        } else if (EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER == eventCode) {
            DialogUtils.disMissLoading(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
            ChangePwdEvent changePwdEvent = (ChangePwdEvent) event;
            if (changePwdEvent.isNetSuccess() && changePwdEvent.isOk()) {
                if (changePwdEvent.getResult().getFlag() == 1) {
                    toastManager.showSuccessStr("修改密码成功");
                    // has_validated is cleared before onBackPressed, so that call takes the leave
                    // branch and closes the screen with RESULT_OK. It does not go back to phone
                    // entry.
                    has_validated = false;
                    setResult(RESULT_OK);
                    ResetPasswordActivity.this.onBackPressed();
                } else {
                    ErrorCode.getInstace().showErrorCodeToast(changePwdEvent.getResult().getError_code());
                }
            }
        }
    }

    public static void launch(Activity activity) {
        // Nothing starts if CommonUtils reports this activity as already running, so repeated taps
        // do not stack copies.
        if (!CommonUtils.isActivityAreRunningBefore(activity, ResetPasswordActivity.class)) {
            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Same guard as launch(Activity), but the caller gets RESULT_OK through onActivityResult under
     * requestCode after a successful change.
     */
    public static void launch(Activity activity, int requestCode) {
        if (!CommonUtils.isActivityAreRunningBefore(activity, ResetPasswordActivity.class)) {
            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
