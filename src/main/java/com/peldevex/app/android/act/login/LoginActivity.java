/*
 * Runs the sign-in screen: a two-page ViewPager holding a phone and password login form and a
 * phone plus SMS-code registration form, with QQ, WeChat and Xiaomi buttons that appear only when
 * the server lists those methods. Every server call fills the shared HttpParamUtil parameter list
 * (getLoginType builds its own list), registers this activity with AndroidEventManager for one
 * event code and posts that event. onEventRunEnd then branches on the event code to handle the
 * reply. The third-party flows each get an openid from their SDK, keep the profile bean on
 * BaseApplication, set loginType and post one bind-check request. A successful login stores the
 * user data, sets RESULT_OK and finishes with the close animation.
 */
package com.peldevex.app.android.act.login;

import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LoginType;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.bean.down.TencentLoginDown;
import com.peldevex.app.android.bean.down.XiaoMiLoginBean;
import com.peldevex.app.android.bean.up.ValidateThirdBindUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ChangePwdEvent;
import com.peldevex.app.android.event.httpevent.common.LoginEvent;
import com.peldevex.app.android.event.httpevent.common.QueryThirdparty;
import com.peldevex.app.android.event.httpevent.common.QueryValidateCodeEvent;
import com.peldevex.app.android.event.httpevent.common.ThirdLoginValidateEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.BuildInfoUtils;
import com.peldevex.app.android.utils.CheckUtil;
import com.peldevex.app.android.utils.CookieUtils;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.HttpUtils;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.utils.common.JsonCommonUtils;
import com.peldevex.app.android.widget.DepthTransForm;
import com.peldevex.app.android.widget.XCRoundImageView;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.others.TimerCount;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every control and as the event listener for every request it
 * posts. That is why onClick and onEventRunEnd hold the whole control flow.
 */
public class LoginActivity extends BaseActivity {
    //小米开放平台应用 ID
    private static final long XIAOMI_APP_ID = 0L;

    private XCRoundImageView btn_xm;
    private XCRoundImageView btn_qq;
    private XCRoundImageView btn_weChat;
    private ImageView tb_clean_register;
    private ImageView tb_vis;
    private Button btn_login;
    private Button bt_register;
    private Button bt_get_code;
    private EditText et_phone_login;
    private EditText et_pwd_login;
    private ImageView tb_clean_login;
    private ImageView tb_vis00;
    private TextView tv_forget_pwd_login;
    private RelativeLayout rl_xm;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_wechat;
    /**
     * Filled in BaseUiListener.onComplete from the QQ auth response, then given nickname, gender,
     * province, city and avatar from the user-info response. Its access token is saved when a QQ
     * bind check succeeds.
     */
    private TencentLoginDown tencentLoginDown;
    private UserInfo mUserInfo;
    /**
     * Defaults to 100 and is replaced in OnInitUiAndData only when the launching intent carries a
     * "requestCode" extra.
     */
    private int requestCode = 100;
    /**
     * The same instance goes to Tencent.login and to Tencent.onActivityResultData, so the auth
     * result delivered through onActivityResult reaches this listener.
     */
    private BaseUiListener mIUiListener = new BaseUiListener();
    private ViewPager viewPager;
    private MyAutoLinearLayout ll_login;
    private MyAutoLinearLayout ll_register;
    /**
     * Page order is fixed: index 0 is the login view and index 1 is the register view.
     * MyPagerAdapter, changeView and the tab clicks all rely on this.
     */
    private List<View> views;

    //注册界面
    private EditText et_phone_register;
    private EditText et_pwd_register;
    private EditText et_code_register;
    private String phone_regist;
    private String pwd_regist;
    private String validate_code;
    private String phone_login;

    /**
     * Shared by all three third-party flows. type is set to 2 once in OnBindDataWithUi, while code
     * and third_type are overwritten by each flow (1 Xiaomi, 2 QQ, 3 WeChat) before the request
     * list is built from them.
     */
    private ValidateThirdBindUp validateThirdBindUp = new ValidateThirdBindUp();

    /**
     * Holds "QQ", "WeChat" or "XiaoMi", set just before validateAction. The bind-check reply
     * handler reads it to choose which token to persist and passes it to BindPhoneActivity.
     */
    private String loginType;
    private String pwd_login;
    private TextView tv_login;
    private TextView tv_register;
    private View line_view01;
    private View line_view02;
    private View view_login;
    private View view_register;
    private ImageView img_out;
    private MyAutoLinearLayout lly_login;

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        // The two pages are inflated without a parent. Their children must be looked up on those
        // views, not on the activity, because the views are attached only when the pager
        // instantiates them.
        viewPager = (ViewPager) findViewById(R.id.viewPager_login);
        view_login = View.inflate(this, R.layout.layout_login, null);
        view_register = View.inflate(this, R.layout.layout_register, null);
        lly_login = (MyAutoLinearLayout) view_login.findViewById(R.id.lly_login);
        et_phone_login = (EditText) view_login.findViewById(R.id.et_phone_login);
        et_pwd_login = (EditText) view_login.findViewById(R.id.et_pwd_login);
        tb_vis00 = (ImageView) view_login.findViewById(R.id.tb_vis00);

        et_phone_register = (EditText) view_register.findViewById(R.id.et_phone_register);
        et_code_register = (EditText) view_register.findViewById(R.id.et_code_register);
        et_pwd_register = (EditText) view_register.findViewById(R.id.et_pwd_register);
        btn_login = (Button) view_login.findViewById(R.id.btn_login);
        bt_register = (Button) view_register.findViewById(R.id.bt_register);
        bt_get_code = (Button) view_register.findViewById(R.id.bt_get_code_register);


        // The social buttons, tab headers, underlines and close button belong to the activity
        // layout itself, so they are found with the activity's findViewById.
        btn_weChat = (XCRoundImageView) findViewById(R.id.btn_weChat);
        btn_xm = (XCRoundImageView) findViewById(R.id.btn_xm);
        btn_qq = (XCRoundImageView) findViewById(R.id.btn_qq);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_xm = (RelativeLayout) findViewById(R.id.rl_xm);
        ll_login = (MyAutoLinearLayout) findViewById(R.id.ll_login);
        ll_register = (MyAutoLinearLayout) findViewById(R.id.ll_register);

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_register = (TextView) findViewById(R.id.tv_register);

        tb_clean_register = (ImageView) view_register.findViewById(R.id.tb_clean_register);
        tb_clean_login = (ImageView) view_login.findViewById(R.id.tb_clean_login);
        tb_vis = (ImageView) view_register.findViewById(R.id.tb_vis);

        img_out = (ImageView) findViewById(R.id.img_out);

        tv_forget_pwd_login = (TextView) view_login.findViewById(R.id.tv_forget_pwd_login);

        line_view01 = findViewById(R.id.line_view01);
        line_view02 = findViewById(R.id.line_view02);
        // The extra is read only when present, so a launch without it keeps the default of 100.
        if (getIntent().hasExtra("requestCode")) {
            requestCode = getIntent().getIntExtra("requestCode", 100);
        }
        // Both password fields start masked, and the WeChat bind check in onResume is allowed to
        // run.
        has_try_wechat = false;
        show_pwd = false;
        // Sized for exactly the two pages added in OnBindDataWithUi.
        views = new ArrayList<>(2);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        // Asks the server which login methods to show. The matching rows stay in their layout
        // state until the QUERY_THIRDPARTY reply makes them visible.
        getLoginType();
        btn_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        bt_get_code.setOnClickListener(this);
        btn_weChat.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_xm.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        tb_clean_register.setOnClickListener(this);
        tb_clean_login.setOnClickListener(this);
        tb_vis.setOnClickListener(this);
        img_out.setOnClickListener(this);
        tv_forget_pwd_login.setOnClickListener(this);
        tb_vis00.setOnClickListener(this);

        // The add order sets the page indices used everywhere else: login first, register second.
        views.add(view_login);
        views.add(view_register);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setPageTransformer(true, new DepthTransForm());
        // A swipe lands in onPageSelected, which calls changeView to recolour the tabs.
        // changeView's own setCurrentItem then targets the page that is already current.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the register page, index 1.
        viewPager.setCurrentItem(1);
        // type 2 is sent with every third-party bind check. third_type starts at 2 and is replaced
        // by whichever flow runs.
        validateThirdBindUp.setType(2);
        validateThirdBindUp.setThird_type(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_user_login;
    }

    /**
     * Becomes true when a WeChat bind check fails with an error other than the bind-phone one.
     * onResume then stops resending the same openid each time the screen returns to the front.
     * weChatLogin clears it for a fresh attempt.
     */
    boolean has_try_wechat;

    @Override
    @Instrumented
    public void onClick(View v) {
        // The switch below reads the inherited clickId field rather than v.getId().
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (clickId) {
            case R.id.tb_clean:
                et_phone_login.setText("");
                break;

            case R.id.img_out://退出
                // All three stored third-party beans are dropped before leaving. onResume starts a
                // WeChat bind check whenever a WeChat bean with an openid is present, so a stale
                // bean would otherwise trigger it again.
                BaseApplication.getInstance().setTencentLoginDown(null);
                BaseApplication.getInstance().setXiaoMiLoginBean(null);
                BaseApplication.getInstance().setWeChatLoginBean(null);
                finish();
                // Every exit path in this class uses the same pair: no enter animation and
                // activity_close as the exit animation.
                overridePendingTransition(0, R.anim.activity_close);
                break;

            case R.id.ll_login:
                changeView(0);
                break;

            case R.id.ll_register:
                changeView(1);
                break;

            case R.id.btn_xm:
                xmlogin();
                break;
            case R.id.btn_qq://qq登录
                qqlogin();
                break;

            case R.id.btn_weChat://微信登录
                weChatLogin();
                break;

            case R.id.btn_login://登录
                // The phone number is trimmed but the password is read verbatim, so spaces inside
                // or around it count as characters.
                phone_login = et_phone_login.getText().toString().trim();
                pwd_login = et_pwd_login.getText().toString();
                if (CheckUtil.checkAll(phone_login, pwd_login, LoginActivity.this)) {
                    // The parameter list is shared by all requests in this class, so it is cleared
                    // first to keep fields from an earlier request out of this one.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "911000");
                    HttpParamUtil.addParamItem("code", phone_login);
                    // Only the MD5 digest from CommonUtils.getMD5 is sent; the typed password
                    // never goes into the list.
                    HttpParamUtil.addParamItem("pwd", CommonUtils.getMD5(pwd_login));
                    // Every request built in this class adds this item last, after all of its
                    // other fields, from HttpParamUtil.formatUrl(false, true).
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    // The reply comes back to onEventRunEnd as a LoginEvent under
                    // HTTP_POST_NATIVE_LOGIN.
                    loginAction();
                }
                break;

            case R.id.tb_clean_login:
                et_phone_login.setText("");
                break;
            case R.id.tb_vis00:
                pwd_login = et_pwd_login.getText().toString();
                // show_pwd true means the login password is currently shown as plain text, so this
                // branch masks it again and shows the closed-eye icon.
                if (show_pwd) {//可见的是密文
                    // TYPE_CLASS_TEXT combined with the password variation masks the characters.
                    // The else branch uses the visible-password variation alone to show them.
                    et_pwd_login.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tb_vis00.setImageResource(R.drawable.eye_close);
                    show_pwd = false;
                } else {//可见的是明文
                    et_pwd_login.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tb_vis00.setImageResource(R.drawable.eye_open);
                    show_pwd = true;
                }
                // After the input type changes, the cursor is put back at the end of the text so
                // further typing appends.
                et_pwd_login.setSelection(et_pwd_login.getText().length());
                break;

            case R.id.tv_forget_pwd_login://忘记密码
                ResetPasswordActivity.launch(this);
                break;

            case R.id.tb_clean_register:
                et_phone_register.setText("");
                break;

            case R.id.bt_get_code_register:
                // This value is not trimmed, unlike in the register branch, so leading or trailing
                // spaces make checkPhone reject the number.
                phone_regist = et_phone_register.getText().toString();
                // An empty field is reported separately from a malformed one, so the user sees
                // which of the two toasts applies.
                if (TextUtils.isEmpty(phone_regist)) {
                    toastManager.show("手机号不能为空");
                } else {
                    if (checkPhone(phone_regist)) {
                        HttpParamUtil.getHttpParam().clear();
                        HttpParamUtil.addParamItem("key", "911004");
                        HttpParamUtil.addParamItem("code", phone_regist);
                        HttpParamUtil.addParamItem("type", 1);
                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                        // A successful reply under QUERY_VALIDATE_CODE starts the 60-second
                        // countdown on bt_get_code.
                        getValidateCodeAction();
                    } else {
                        toastManager.show("请输入正确的手机号");
                    }

                }
                break;
            case R.id.tb_vis:
                pwd_regist = et_pwd_register.getText().toString();
                // Mirrors the login toggle but uses its own flag, show_pwd_register, so the two
                // password fields keep independent visibility.
                if (show_pwd_register) {//可见的是密文
                    et_pwd_register.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tb_vis.setImageResource(R.drawable.eye_close);
                    show_pwd_register = false;
                } else {//可见的是明文
                    et_pwd_register.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tb_vis.setImageResource(R.drawable.eye_open);
                    show_pwd_register = true;
                }
                et_pwd_register.setSelection(et_pwd_register.getText().length());
                break;
            case R.id.bt_register://注册
                // The phone and SMS code are trimmed; the password is kept exactly as typed before
                // hashing.
                phone_regist = et_phone_register.getText().toString().trim();
                pwd_regist = et_pwd_register.getText().toString();
                validate_code = et_code_register.getText().toString().trim();
                // Nothing is sent unless CheckUtil.checkAll accepts all three values.
                if (CheckUtil.checkAll(phone_regist, pwd_regist, validate_code, this)) {
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "911002");
                    HttpParamUtil.addParamItem("code", phone_regist);
                    HttpParamUtil.addParamItem("type", 1);
                    HttpParamUtil.addParamItem("pwd", CommonUtils.getMD5(pwd_regist));
                    HttpParamUtil.addParamItem("check", validate_code);
                    // tag_from comes from BuildInfoUtils, the same source getLoginType uses.
                    HttpParamUtil.addParamItem("tag_from", BuildInfoUtils.getTagFrom());
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    registerAction();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the registration success handler, so leaving after sign-up uses the
        // same close animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    /**
     * 获取可用的登录方式
     */
    public void getLoginType() {
        // Builds a private list instead of the shared HttpParamUtil one. password and timestamp
        // both come from a single CommonUtils.getVerifyParm call over the three fields already in
        // the list, and are appended after them.
        List<NameValueBean> list = new ArrayList<>();
        list.add(new NameValueBean("key", "911011"));
        list.add(new NameValueBean("login_type", 1));
        list.add(new NameValueBean("tag_from", BuildInfoUtils.getTagFrom()));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(list, false, true);
        list.add(new NameValueBean("password", verifyPwdAndTime.getBuffer()));
        list.add(new NameValueBean("timestamp", verifyPwdAndTime.getTime()));

        // The listener is registered before the event is posted, so the reply is delivered to
        // onEventRunEnd.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_THIRDPARTY, this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_THIRDPARTY, 0, new Object[]{
                DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), list});
    }

    /**
     * 登录验证码
     */
    public void getImageCode() {
        Request request = new Request.Builder().get().url(DynamicDnsUtils.getInstance().getApi_url() + "/api/login/getCode").build();
        HttpUtils.getOkHttpClient(false).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    response.body().bytes();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getValidateCodeAction() {
        // The loading dialog is keyed by the event code, and onEventRunEnd dismisses it with the
        // same code when the reply arrives.
        DialogUtils.showLoading(LoginActivity.this, EventCode.QUERY_VALIDATE_CODE);
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_CODE, LoginActivity.this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_CODE, 0,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * 注册
     */
    private void registerAction() {
        // The reply is cast to ChangePwdEvent in onEventRunEnd and handled under
        // HTTP_POST_CHANGE_PASSWORD_OR_REGISTER.
        DialogUtils.showLoading(LoginActivity.this, EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
        AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER,
                LoginActivity.this, true);
        AndroidEventManager.getInstance().postEvent(
                EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER,
                0,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    /**
     * 登录
     */
    private void loginAction() {
        // Uses the login dialog rather than the loading dialog. It is closed with disMissLogin,
        // either on success or in the finally block of the login reply handler.
        DialogUtils.showLogin(LoginActivity.this, EventCode.HTTP_POST_NATIVE_LOGIN);
        AndroidEventManager.getInstance().addEventListener(
                EventCode.HTTP_POST_NATIVE_LOGIN,
                LoginActivity.this, true);
        AndroidEventManager.getInstance().postEvent(
                EventCode.HTTP_POST_NATIVE_LOGIN,
                0,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                        HttpParamUtil.getHttpParam()});
    }

    /**
     * Visibility flags for the two password fields; true means the text is shown in plain form.
     */
    boolean show_pwd;
    boolean show_pwd_register;

    /**
     * 改变界面
     */
    private void changeView(int position) {
        // Position 0 highlights the login tab and position 1 the register tab. Any other value
        // leaves the tab styling as it was and only moves the pager.
        if (position == 0) {
            tv_login.setTextColor(getResources().getColor(R.color.red));
            tv_register.setTextColor(Color.parseColor("#333333"));
            line_view01.setVisibility(View.VISIBLE);
            line_view02.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_register.setTextColor(getResources().getColor(R.color.red));
            tv_login.setTextColor(Color.parseColor("#333333"));
            line_view02.setVisibility(View.VISIBLE);
            line_view01.setVisibility(View.INVISIBLE);
        }
        // Called from tab clicks and from onPageSelected. A click moves the pager here, while
        // after a swipe the pager is already on this page.
        viewPager.setCurrentItem(position);
    }

    private boolean checkPhone(String phone) {
        // Accepts exactly 11 digits that start with 1 and whose second digit is 2 to 9. For
        // example, 13912345678 matches, while 10912345678 (second digit 0) and 1391234567 (10
        // digits) do not.
        Pattern p = Pattern.compile("^1[23456789]\\d{9}$");
        Matcher m = p.matcher(phone);
        System.out.println(m.matches() + "---");
        // matches() tests the whole string, so a number followed by any extra character is
        // rejected.
        return m.matches();
    }

    /**
     * 小米登录
     */
    private void xmlogin() {
        // Starting the authorize flow opens the Xiaomi AuthorizeActivity and returns a future at
        // once. The token only becomes available when getResult is called on it.
        final XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                .setSkipConfirm(true)
                .setAppId(XIAOMI_APP_ID)
                .setRedirectUrl("https://mi.com/")

                .setScope(new int[] { 1, 3 })
                .setCustomizedAuthorizeActivityClass(AuthorizeActivity.class)
                .startGetAccessToken(LoginActivity.this);

        // Both getResult calls block until the user finishes or the call fails, so the waiting
        // runs on a new thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    XiaomiOAuthResults results = future.getResult();
                    // An OAuth error is only logged here. The user gets no toast and no bind check
                    // is sent.
                    if (results.hasError()) {
                        int errorCode = results.getErrorCode();
                        String errorMessage = results.getErrorMessage();
                        Log.e("小米登录error", errorCode + ", "
                                + errorMessage);
                    } else {
                        // Two open-API calls with the same token and MAC values are started before
                        // waiting on either: one returns the profile and the other the openid.
                        final XiaomiOAuthFuture<String> future = new XiaomiOAuthorize().callOpenApi(LoginActivity.this, XIAOMI_APP_ID, "/user/profile",
                                results.getAccessToken(), results.getMacKey(),
                                results.getMacAlgorithm());
                        final XiaomiOAuthFuture<String> future1 = new XiaomiOAuthorize().callOpenApi(LoginActivity.this, XIAOMI_APP_ID, "/user/openidV2",
                                results.getAccessToken(), results.getMacKey(),
                                results.getMacAlgorithm());

                        String result = future.getResult();
                        String result1 = future1.getResult();
                        XiaoMiLoginBean xiaoMiLoginBean = new XiaoMiLoginBean();
                        JSONObject object = null;
                        try {
                            // The profile's "data" object supplies the icon, nickname and userId,
                            // and the openid response's "data" supplies openId. If any key is
                            // missing, a JSONException is thrown, printed, and no request follows.
                            object = new JSONObject(result).getJSONObject("data");
                            xiaoMiLoginBean.setMiliaoIcon(object.getString("miliaoIcon_120"));
                            xiaoMiLoginBean.setMiliaoNick(object.getString("miliaoNick"));
                            xiaoMiLoginBean.setUserId(object.getString("userId"));
                            JSONObject jsonObject1 = new JSONObject(result1);
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            xiaoMiLoginBean.setOpenId(jsonObject2.getString("openId"));
                            // The bean is stored on BaseApplication before the bind check is
                            // posted.
                            BaseApplication.getInstance().setXiaoMiLoginBean(xiaoMiLoginBean);
                            // The Xiaomi openId becomes the code of the bind check, with
                            // third_type 1.
                            validateThirdBindUp.setCode(xiaoMiLoginBean.getOpenId());
                            validateThirdBindUp.setThird_type(1);
                            HttpParamUtil.getHttpParam().clear();
                            HttpParamUtil.addParamItem(new NameValueBean("key", "911001"));
                            HttpParamUtil.addParamItem(new NameValueBean("code", validateThirdBindUp.getCode()));
                            HttpParamUtil.addParamItem(new NameValueBean("type", validateThirdBindUp.getType()));
                            HttpParamUtil.addParamItem(new NameValueBean("third_type", validateThirdBindUp.getThird_type()));
                            HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                            loginType = "XiaoMi";
                            // The reply is handled in onEventRunEnd with loginType "XiaoMi", which
                            // saves no third-party token.
                            validateAction();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException | OperationCanceledException |
                        XMAuthericationException e) {
                }
            }
        }).start();
    }

    /**
     * QQ登录
     */
    private void qqlogin() {
        // Uses the "all" scope. The result comes back through onActivityResult, which forwards it
        // to mIUiListener.
        BaseApplication.getMTencent().login(LoginActivity.this, "all", mIUiListener);
    }


    /**
     * 微信登录
     */
    private void weChatLogin() {
        // Without the WeChat app installed, only a toast is shown.
        if (BaseApplication.getIWXApi().isWXAppInstalled()) {
            // Clearing the flag lets onResume send a bind check for the openid this new attempt
            // will bring.
            has_try_wechat = false;
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for user-info access in the authorization request.
            req.scope = "snsapi_userinfo";
            req.state = "cp_youxuan_app";
            // A true result only means the request was handed to WeChat. The openid arrives later
            // through BaseApplication's WeChat bean, which onResume checks.
            if (BaseApplication.getIWXApi().sendReq(req)) {
                Log.i("调用微信", "OK");
            }
        } else {
            ToastManager.getInstance(LoginActivity.this).show("请先安装微信");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 微信
         */
        if (BaseApplication.getInstance().getWeChatLoginBean() != null &&
                !TextUtils.isEmpty(BaseApplication.getInstance().getWeChatLoginBean().getOpenid()) && !has_try_wechat) {
            validateThirdBindUp.setCode(BaseApplication.getInstance().getWeChatLoginBean().getOpenid());
            // third_type 3 marks a WeChat bind check. code is the WeChat openid.
            validateThirdBindUp.setThird_type(3);
            HttpParamUtil.getHttpParam().clear();
            HttpParamUtil.addParamItem(new NameValueBean("key", "911001"));
            HttpParamUtil.addParamItem(new NameValueBean("code", validateThirdBindUp.getCode()));
            HttpParamUtil.addParamItem(new NameValueBean("type", validateThirdBindUp.getType()));
            HttpParamUtil.addParamItem(new NameValueBean("third_type", validateThirdBindUp.getThird_type()));
            HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
            loginType = "WeChat";
            validateAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying request code 11101 are passed to the QQ SDK, which then calls
        // mIUiListener.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is also the last argument given to BindPhoneActivity.launch. A RESULT_OK
        // under that code closes this screen as well.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(0, R.anim.activity_close);
        }
    }

    /**
     * Handles the QQ sign-in in two stages. The auth response sets the openid and token on the
     * shared Tencent instance, then a user-info request runs, and its reply posts the bind check.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastManager.getInstance(LoginActivity.this).showSuccessStr("授权成功");
            Log.e("qq_login", "response received");
            // The raw auth response is mapped onto TencentLoginDown through JsonCommonUtils.
            tencentLoginDown = JsonCommonUtils.jsonToObject(response.toString(), TencentLoginDown.class);
            try {
                // The openid and token must be set on the Tencent instance before getQQToken,
                // because UserInfo is built from that token.
                BaseApplication.getMTencent().setOpenId(tencentLoginDown.getOpenid());
                BaseApplication.getMTencent().setAccessToken(tencentLoginDown.getAccess_token(),
                        tencentLoginDown.getExpires_in());
                QQToken qqToken = BaseApplication.getMTencent().getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // The bind-check code is the openid from the auth response, not from the
                        // user-info response.
                        validateThirdBindUp.setCode(tencentLoginDown.getOpenid());
                        // The profile reply is parsed into a second bean, and only five display
                        // fields are copied over. This keeps the openid and access token of the
                        // first bean intact.
                        TencentLoginDown tencentLoginDown1 = JsonCommonUtils.jsonToObject(
                                response.toString(), TencentLoginDown.class);
                        tencentLoginDown.setNickname(tencentLoginDown1.getNickname());
                        tencentLoginDown.setGender(tencentLoginDown1.getGender());
                        tencentLoginDown.setProvince(tencentLoginDown1.getProvince());
                        tencentLoginDown.setCity(tencentLoginDown1.getCity());
                        tencentLoginDown.setFigureurl_qq_2(tencentLoginDown1.getFigureurl_qq_2());
                        BaseApplication.getInstance().setTencentLoginDown(tencentLoginDown);
                        validateThirdBindUp.setThird_type(2);
                        HttpParamUtil.getHttpParam().clear();
                        HttpParamUtil.addParamItem(new NameValueBean("key", "911001"));
                        HttpParamUtil.addParamItem(new NameValueBean("code", validateThirdBindUp.getCode()));
                        HttpParamUtil.addParamItem(new NameValueBean("type", validateThirdBindUp.getType()));
                        HttpParamUtil.addParamItem(new NameValueBean("third_type", validateThirdBindUp.getThird_type()));
                        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                        loginType = "QQ";
                        validateAction();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ToastManager.getInstance(LoginActivity.this).show("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastManager.getInstance(LoginActivity.this).show("取消登录");
                    }
                });
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastManager.getInstance(LoginActivity.this).show("授权失败");
        }

        @Override
        public void onCancel() {
            ToastManager.getInstance(LoginActivity.this).show("取消授权");
        }
    }

    /**
     * Posts whatever the shared parameter list holds at this moment, so each caller must finish
     * building the list before calling it. The loading dialog is dismissed by the
     * QUERY_VALIDATE_THIRD_LOGIN branch of onEventRunEnd.
     */
    private void validateAction() {
        DialogUtils.showLoading(LoginActivity.this, EventCode.QUERY_VALIDATE_THIRD_LOGIN);
        AndroidEventManager.getInstance().addEventListener(
                EventCode.QUERY_VALIDATE_THIRD_LOGIN,
                LoginActivity.this, true);
        AndroidEventManager.getInstance().postEvent(
                EventCode.QUERY_VALIDATE_THIRD_LOGIN,
                0,
                new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                        HttpParamUtil.getHttpParam()});
    }


    /**
     * These status hooks do nothing on this screen.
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
     * Serves the same two view instances for the whole life of the activity. instantiateItem
     * attaches a page, destroyItem detaches it, and the page count always equals views.size().
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    /**
     * Each branch handles the reply to one request posted by this class, chosen by event code.
     * Each branch (except the login one) first dismisses the dialog that request opened.
     */
    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        if (event.getEventCode() == EventCode.QUERY_THIRDPARTY) {//第三方登录
            QueryThirdparty queryThirdparty = (QueryThirdparty) event;
            if (queryThirdparty.isNetSuccess()) {
                if (queryThirdparty.isOk()) {
                    List<LoginType> loginTypes = queryThirdparty.getResult().getMsg();
                    for (LoginType loginType : loginTypes) {
                        // Each id listed by the server reveals one row: "1" Xiaomi, "2" QQ, "3"
                        // WeChat, "4" the password-login block. Unlisted or unknown ids leave
                        // their rows as the layout set them.
                        switch (loginType.getLogin_type_id()) {
                            case "1":
                                rl_xm.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                rl_qq.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                rl_wechat.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                lly_login.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }

        } else if (event.getEventCode() == EventCode.QUERY_VALIDATE_THIRD_LOGIN) {//第三方验证是否绑定
            DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_THIRD_LOGIN);
            ThirdLoginValidateEvent thirdLoginValidateEvent = (ThirdLoginValidateEvent) event;
            if (thirdLoginValidateEvent.isNetSuccess()) {
                if (thirdLoginValidateEvent.isOk()) {
                    // flag 1 means the third-party account is bound and logged in. flag 0 with the
                    // bind-phone error code opens BindPhoneActivity, and any other error code is
                    // shown as a toast.
                    if (thirdLoginValidateEvent.getResult().getFlag() == 1) {
                        ToastManager.getInstance(LoginActivity.this).showSuccessStr("登录成功");
                        LoginBean loginBean = (LoginBean) thirdLoginValidateEvent.getResult().getMsg();
                        // What gets saved depends on the flow. QQ takes its token from
                        // tencentLoginDown, WeChat from BaseApplication's WeChat bean, and Xiaomi
                        // saves no third-party token.
                        if (loginType.equals("QQ")) {
                            BaseApplication.getLocalManager().setThird_login_type(loginType);
                            BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                            BaseApplication.getLocalManager().setUser_pic(loginBean.getPhoto());
                            BaseApplication.getLocalManager().setOpenId(loginBean.getOpenId());
                            BaseApplication.getLocalManager().setThird_token(tencentLoginDown.getAccess_token());
                            BaseApplication.getLocalManager().setCode(loginBean.getCode());
                        } else if (loginType.equals("WeChat")) {
                            BaseApplication.getLocalManager().setThird_login_type(loginType);
                            BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                            BaseApplication.getLocalManager().setUser_pic(loginBean.getPhoto());
                            BaseApplication.getLocalManager().setOpenId(loginBean.getOpenId());
                            BaseApplication.getLocalManager().setThird_token(BaseApplication.getInstance().getWeChatLoginBean().getAccess_token());
                            BaseApplication.getLocalManager().setCode(loginBean.getCode());
                        } else if (loginType.equals("XiaoMi")) {
                            BaseApplication.getLocalManager().setThird_login_type(loginType);
                            BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                            BaseApplication.getLocalManager().setUser_pic(loginBean.getPhoto());
                            BaseApplication.getLocalManager().setOpenId(loginBean.getOpenId());
                            BaseApplication.getLocalManager().setCode(loginBean.getCode());
                        }
                        // Stores the login bean, marks the session logged in and returns RESULT_OK
                        // to the caller before finishing.
                        BaseApplication.getInstance().setLoginBean((LoginBean) thirdLoginValidateEvent.getResult().getMsg());
                        BaseApplication.getInstance().setHas_login(true);
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(0, R.anim.activity_close);
                    } else if (thirdLoginValidateEvent.getResult().getFlag() == 0) {
                        if (thirdLoginValidateEvent.getResult().getError_code().equals("911002")) {
                            BindPhoneActivity.launch(LoginActivity.this, loginType, 0);
                        } else {
                            if (loginType.equals("WeChat")) {
                                // Marking the failed WeChat attempt stops onResume from sending
                                // the same openid again.
                                has_try_wechat = true;
                            }

                            ErrorCode.getInstace().showErrorCodeToast(thirdLoginValidateEvent.getResult().getError_code());
                        }
                    }
                }
            }
        } else if (EventCode.QUERY_VALIDATE_CODE == eventCode) {//获取验证码
            DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_CODE);
            QueryValidateCodeEvent queryValidateCodeEvent = (QueryValidateCodeEvent) event;
            if (queryValidateCodeEvent.isNetSuccess()) {
                if (queryValidateCodeEvent.isOk()) {
                    if (queryValidateCodeEvent.getResult().getFlag() == 1) {
                        toastManager.showSuccessStr("短信发送成功");
                        // 60 * 1000 = 60000 ms total with 1000 ms ticks gives a 60-tick countdown
                        // on the send-code button.
                        TimerCount timerCount = new TimerCount(60 * 1000, 1000, bt_get_code);
                        timerCount.start();
                    } else {
                        ErrorCode.getInstace().showErrorCodeToast(queryValidateCodeEvent.getResult().getError_code());
                    }
                }
            }
        } else if (EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER == eventCode) {
            DialogUtils.disMissLoading(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
            /*注册*/
            ChangePwdEvent changePwdEvent = (ChangePwdEvent) event;
            if (changePwdEvent.isNetSuccess()) {
                if (changePwdEvent.isOk()) {
                    if (changePwdEvent.getResult().getFlag() == 1) {
                        toastManager.showSuccessStr("注册成功");
                        LoginBean loginBean = (LoginBean) changePwdEvent.getResult().getMsg();
                        BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                        BaseApplication.getLocalManager().setCode(loginBean.getCode());
                        BaseApplication.getInstance().setLoginBean((LoginBean) changePwdEvent.getResult().getMsg());
                        // After registration the screen is left through onBackPressed. Unlike the
                        // login paths, this sets no RESULT_OK and does not call setHas_login.
                        onBackPressed();
                    } else {
                        ErrorCode.getInstace().showErrorCodeToast(changePwdEvent.getResult().getError_code());
                    }
                }
            }
        } else if (EventCode.HTTP_POST_NATIVE_LOGIN == eventCode) { //登录
            LoginEvent loginEvent = (LoginEvent) event;
            try {
                if (loginEvent.isNetSuccess()) {
                    if (loginEvent.isOk()) {
                        // Cookies are synced for the API base URL as soon as the request succeeds,
                        // before the flag is checked.
                        CookieUtils.synCookies(LoginActivity.this, DynamicDnsUtils.getInstance().getApi_url() + "/");
                        if (loginEvent.getResult().getFlag() == 1) {
                            LoginBean loginBean = (LoginBean) loginEvent.getResult().getMsg();
                            BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                            BaseApplication.getLocalManager().setCode(loginBean.getCode());
                            BaseApplication.getInstance().setLoginBean(loginBean);
                            BaseApplication.getInstance().setHas_login(true);
                            // An empty third-login type records that this session came from phone
                            // and password login.
                            BaseApplication.getLocalManager().setThird_login_type("");
                            // The login dialog is closed before finishing, so it does not outlive
                            // the activity.
                            DialogUtils.disMissLogin();
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(0, R.anim.activity_close);
                            toastManager.showLoginSuccess();
                        } else {
                            ErrorCode.getInstace().showErrorCodeToast(loginEvent.getResult().getError_code());
                        }
                    }
                }

            } catch (Exception e) {
            } finally {
                // The finally block closes the login dialog whenever the local manager does not
                // report a login. This covers error flags, network failures and exceptions alike.
                if (!BaseApplication.getLocalManager().isHasLogin()) {
                    DialogUtils.disMissLogin();
                }
            }
        }
    }
}
