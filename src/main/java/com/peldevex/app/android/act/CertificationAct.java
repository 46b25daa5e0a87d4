/*
 * Real-name verification screen with two modes chosen by the isbound extra set in launch: a bound
 * user sees the stored name and ID number partly masked, and an unbound user gets a form for
 * phone, SMS code, real name and ID number. Field values are read at the start of each click,
 * validated in onClick, written into the shared HttpParamUtil parameter map and posted through
 * AndroidEventManager. The two requests, sending the SMS code and binding the ID, both finish in
 * onEventRunEnd. A successful bind stores the returned LoginBean on the application and closes the
 * screen; a successful SMS request starts a 60-second countdown on the code button.
 */
package com.peldevex.app.android.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.BindIdCodeEvent;
import com.peldevex.app.android.event.httpevent.common.QueryValidateCodeEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.IdCardUtil;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.others.TimerCount;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//实名认证界面
public class CertificationAct extends BaseActivity {

    private EditText et_phone;
    private EditText et_real_name;
    private EditText et_id_code;
    private Button bt_binding;
    private Button bt_get_code_binding_phone;
    private EditText et_code_binding_phone;
    private MyAutoLinearLayout rlBounded;
    private MyAutoLinearLayout rlNoBound;
    /**
     * Read once from the launching intent in OnBindDataWithUi and decides which of the two layouts
     * is visible.
     */
    private boolean isBound = false;
    private TextView tvRealName;
    private TextView tvIdCode;
    /**
     * These four strings are refreshed from the form fields at the start of every click.
     */
    String phone;
    String realName;
    String msgCode;
    String idCode;
    private ImageView ivBack;


    @Override
    public int getLayoutId() {
        return R.layout.act_certification;
    }

    /**
     * Only calls the base class; all view lookup for this screen happens in OnBindDataWithUi.
     */
    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.img_back);
        ivBack.setOnClickListener(this);
        rlNoBound = (MyAutoLinearLayout) findViewById(R.id.rl_no_bound);
        rlBounded = (MyAutoLinearLayout) findViewById(R.id.rl_bound);
        bt_get_code_binding_phone = (Button) findViewById(R.id.bt_get_code_binding_phone);
        bt_get_code_binding_phone.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone_number);
        et_id_code = (EditText) findViewById(R.id.et_id_code);
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_code_binding_phone = (EditText) findViewById(R.id.et_code_binding_phone);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvIdCode = (TextView) findViewById(R.id.tv_id_code);
        bt_binding = (Button) findViewById(R.id.bt_binding);
        bt_binding.setOnClickListener(this);
        tvTitle.setText("实名认证");
        // Defaults to false when the extra is missing, so an intent without it shows the form.
        isBound = getIntent().getBooleanExtra("isbound", false);
        if (isBound) {
            rlNoBound.setVisibility(View.GONE);
            rlBounded.setVisibility(View.VISIBLE);
            // These locals shadow the realName and idCode fields, so masking here leaves the form
            // values untouched.
            String realName = BaseApplication.getLocalManager().getLoginBean().getReal_name();
            String idCode = BaseApplication.getLocalManager().getLoginBean().getId_code();
            StringBuilder sb = new StringBuilder(realName);
            // Keeps the first character and stars every later one, so a three-character name
            // becomes its first character plus two stars; a one-character name is shown unchanged.
            for (int i = 1; i < realName.length(); i++) {
                sb.replace(i, i + 1, "*");
            }
            realName = sb.toString();
            StringBuilder sb1 = new StringBuilder(idCode);
            // Keeps the first six and last four characters: for an 18-character ID the loop runs i
            // from 6 to 13 and writes 8 stars, while an ID of 10 or fewer characters is left as
            // is.
            for (int i = 6; i < idCode.length() - 4; i++) {
                sb1.replace(i, i + 1, "*");
            }
            idCode = sb1.toString();
            tvRealName.setText(realName);
            tvIdCode.setText(idCode);
        } else {
            rlNoBound.setVisibility(View.VISIBLE);
            rlBounded.setVisibility(View.GONE);
        }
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

    /**
     * Expects onClick to have filled the parameter map; the loading dialog is keyed by the event
     * code and closed in onEventRunEnd.
     */
    private void getValidateCodeAction() {
        DialogUtils.showLoading(this, EventCode.QUERY_VALIDATE_CODE);

        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_CODE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_CODE, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * Same flow as getValidateCodeAction but for the bind request, using the map filled by the
     * bind branch of onClick.
     */
    private void bindUserIDCode() {
        DialogUtils.showLoading(this, EventCode.HTTP_BIND_CODE);
        AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_BIND_CODE, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.HTTP_BIND_CODE, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    //点击事件
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Read before the switch on every click, including the back button, so the fields always
        // hold the latest input.
        phone = et_phone.getText().toString();
        realName = et_real_name.getText().toString();
        idCode = et_id_code.getText().toString();
        msgCode = et_code_binding_phone.getText().toString();
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_get_code_binding_phone:
                //点击获取验证码
                if (!TextUtils.isEmpty(phone)) {
                    // checkPhone needs exactly 11 digits, a leading 1 and a second digit from 2 to
                    // 9; 13812345678 passes, while 12 digits or a leading 0 fail.
                    if (checkPhone(phone)) {
                        // The map is cleared so only this request's items are sent; the user_token
                        // line below dereferences the application's LoginBean, so one must already
                        // be stored.
                        HttpParamUtil.getHttpParam().clear();
                        HttpParamUtil.addParamItem("key", "911004");
                        HttpParamUtil.addParamItem("code", phone);
                        HttpParamUtil.addParamItem("type", 6);
                        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                        getValidateCodeAction();
                    } else {
                        toastManager.show("请输入正确的手机号");
                    }
                } else {
                    toastManager.show("手机号不能为空");
                }
                break;
            case R.id.bt_binding:
                //点击提交实名认证
                if (!TextUtils.isEmpty(phone)) {
                    // Empty checks run in the order phone, name, ID, SMS code, and only the first
                    // empty field's toast is shown.
                    if (!TextUtils.isEmpty(realName)) {
                        if (!TextUtils.isEmpty(idCode)) {
                            if (!TextUtils.isEmpty(msgCode)) {
                                // Format checks follow in the order phone, ID number through
                                // IdCardUtil, then name; break leaves the switch without sending
                                // anything.
                                if (!checkPhone(phone)) {
                                    toastManager.show("请输入正确的手机号");
                                    break;
                                }
                                if (IdCardUtil.checkIDCard(idCode)) {
                                    // checkName accepts only 2 to 15 characters in the range
                                    // U+4E00 to U+9FA5, so a two-character Chinese name passes
                                    // while Latin letters or a middle dot fail.
                                    boolean b = checkName(realName);
                                    if (b) {
                                        // Sends the name, ID number, phone and the typed SMS code
                                        // together, so the code from the earlier SMS request is
                                        // needed before binding.
                                        HttpParamUtil.getHttpParam().clear();
                                        HttpParamUtil.addParamItem("key", "911010");
                                        HttpParamUtil.addParamItem("real_name", realName);
                                        HttpParamUtil.addParamItem("id_code", idCode);
                                        HttpParamUtil.addParamItem("code", phone);
                                        HttpParamUtil.addParamItem("check", msgCode);
                                        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
                                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                                        bindUserIDCode();
                                    } else {
                                        toastManager.show("请输入正确的姓名");
                                    }
                                } else {
                                    toastManager.show("请输入正确的身份证号");
                                }
                            } else {
                                toastManager.show("验证码不能为空");
                            }
                        } else {
                            toastManager.show("身份证号不能为空");
                        }
                    } else {
                        toastManager.show("真实姓名不能为空");
                    }
                } else {
                    toastManager.show("手机号不能为空");
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }

    }

    /**
     * Sets the isbound extra that OnBindDataWithUi reads to pick the masked view or the form.
     */
    public static void launch(Activity activity, boolean bounded) {
        Intent intent = new Intent(activity, CertificationAct.class);
        intent.putExtra("isbound", bounded);
        activity.startActivity(intent);
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // Closes the loading dialog for every finished event before checking which request it was.
        DialogUtils.disMissLoading();
        // Tests the eventCode field, which is not assigned in this class.
        if (EventCode.HTTP_BIND_CODE == eventCode) {
            BindIdCodeEvent bindIdCodeEvent = (BindIdCodeEvent) event;
            if (bindIdCodeEvent.isNetSuccess()) {
                if (bindIdCodeEvent.isOk()) {
                    if (bindIdCodeEvent.getResult().getFlag() == 1) {
                        toastManager.showSuccessStr("绑定成功");
                        // The bind response carries a full LoginBean that replaces the stored one
                        // and marks the app logged in; nickname and code are also saved through
                        // the local manager.
                        LoginBean loginBean = (LoginBean) bindIdCodeEvent.getResult().getMsg();
                        BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                        BaseApplication.getLocalManager().setCode(loginBean.getCode());
                        BaseApplication.getInstance().setLoginBean(loginBean);
                        BaseApplication.getInstance().setHas_login(true);
                        finish();
                    } else {
                        // A flag other than 1 toasts the server error code through ErrorCode.
                        ErrorCode.getInstace().showErrorCodeToast(bindIdCodeEvent.getResult().getError_code());
                    }
                }
            }
        } else if (EventCode.QUERY_VALIDATE_CODE == eventCode) {
            //验证码请求结果
            DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_CODE);
            // Reached for the SMS request; the same three checks of network success, isOk and flag
            // 1 gate the countdown.
            QueryValidateCodeEvent queryValidateCodeEvent = (QueryValidateCodeEvent) event;
            if (queryValidateCodeEvent.isNetSuccess()) {
                if (queryValidateCodeEvent.isOk()) {
                    if (queryValidateCodeEvent.getResult().getFlag() == 1) {
                        toastManager.showSuccessStr("短信发送成功");
                        // 验证码倒计时效果
                        TimerCount timerCount = new TimerCount(60000L, 1000L, bt_get_code_binding_phone);
                        timerCount.start();
                    } else {
                        ErrorCode.getInstace().showErrorCodeToast(queryValidateCodeEvent.getResult().getError_code());
                    }
                }
            }
        }
    }


    /**
     * The pattern is compiled on every call; the input must match in full, with no extra leading
     * or trailing characters.
     */
    private boolean checkPhone(String string) {
        Pattern p = Pattern.compile("^1[23456789]\\d{9}$");
        Matcher m = p.matcher(string);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Accepts 15 or 18 characters: 14 or 17 digits followed by a digit or x or X.
     */
    private boolean checkCode15(String string) {
        Pattern p = Pattern.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
        Matcher m = p.matcher(string);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * The range U+4E00 to U+9FA5 covers the common CJK ideographs, so a name of 16 such characters
     * fails the length limit.
     */
    private boolean checkName(String string) {
        Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]{2,15}$");
        Matcher m = p.matcher(string);
        System.out.println(m.matches() + "---");
        return m.matches();
    }
}
