/*
 * Runs the phone-binding screen after a QQ, WeChat or XiaoMi sign-in, where the user either
 * registers a new account with an SMS code or links an account that already exists.
 * OnInitUiAndData finds the views and reads the login type, then OnBindDataWithUi copies that
 * provider's profile into loginBean and picks third_type. onClick fills the shared HttpParamUtil
 * list and posts an event through AndroidEventManager, and onEventRunEnd handles the reply. A
 * successful bind stores the returned user in BaseApplication, returns RESULT_OK and closes the
 * screen; leaving any other way clears the stored third-party login state.
 */
package com.peldevex.app.android.act.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.Config;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryValidateCodeEvent;
import com.peldevex.app.android.event.httpevent.common.ThirdBindPhoneEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.BuildInfoUtils;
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
 * The screen has two modes: register mode, with ll_10 visible and an SMS code required, and
 * existing-account mode, with ll_10 gone and no code needed.
 */
public class BindPhoneActivity extends BaseActivity {

	private ImageView img_back;
	private TextView tv_title;
	private TextView tv_binding_my_account;
	/**
	 * Comes from the "loginType" extra that launch sets; the code only acts on the values "QQ",
	 * "WeChat" and "XiaoMi".
	 */
	private String loginType;

	private Button bt_get_code, bt_binding;
	private EditTextWithFrame et_phone;
	private EditText et_code, et_pwd;
	private android.widget.ImageView img_eye;
	private boolean show_pwd = false;
	/**
	 * Set together with has_account on entering existing-account mode, so that a second tap on
	 * tv_binding_my_account opens password reset instead.
	 */
	private boolean forget_pwd = false;
	/**
	 * Chooses between bind_type 2 (existing account, no code) and bind_type 1 (register with code)
	 * when bt_binding is tapped.
	 */
	private boolean has_account = false;
	private MyAutoLinearLayout ll_10;

	/**
	 * These three are refreshed from the inputs on every click, before the switch reads them.
	 */
	private String phone_num;
	private String pwd;
	private String vali_code;
	private LoginBean loginBean;
	/**
	 * Provider code sent as third_type: 1 XiaoMi, 2 QQ, 3 WeChat, with 100 kept when no branch
	 * matches.
	 */
	private int third_type;

	@Override
	public int getLayoutId() {
		return R.layout.activity_bind_phone;
	}

	@Override
	protected void OnInitUiAndData() {
		super.OnInitUiAndData();
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_binding_my_account = (TextView) findViewById(R.id.tv_binding_my_account);
		bt_get_code = (Button) findViewById(R.id.bt_get_code_binding_phone);
		bt_binding = (Button) findViewById(R.id.bt_binding);
		et_phone = (EditTextWithFrame) findViewById(R.id.et_phone_binding_phone);
		et_code = (EditText) findViewById(R.id.et_code_binding_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd_binding_phone);
		img_eye = (android.widget.ImageView) findViewById(R.id.img_eye_binding_phone);
		ll_10 = (MyAutoLinearLayout) findViewById(R.id.ll_10);
		loginType = getIntent().getStringExtra("loginType");
		loginBean = new LoginBean();
		third_type = 100;
	}

	@Override
	protected void OnBindDataWithUi() {
		super.OnBindDataWithUi();
		tv_title.setText("绑定手机号");
		img_back.setOnClickListener(this);
		img_eye.setOnClickListener(this);
		bt_get_code.setOnClickListener(this);
		bt_binding.setOnClickListener(this);
		tv_binding_my_account.setOnClickListener(this);

		// 首先判断登陆类型
		if (loginType.equals("QQ")) {
			loginBean.setOpenId(BaseApplication.getInstance().getTencentLoginDown().getOpenid());
			loginBean.setAccess_token(BaseApplication.getInstance().getTencentLoginDown().getAccess_token());
			loginBean.setName(BaseApplication.getInstance().getTencentLoginDown().getNickname());
			loginBean.setPhoto(BaseApplication.getInstance().getTencentLoginDown().getFigureurl_qq_2());
			loginBean.setProvince(BaseApplication.getInstance().getTencentLoginDown().getProvince());
			loginBean.setCity(BaseApplication.getInstance().getTencentLoginDown().getCity());
			third_type = 2;// 1小米2qq3微信
		} else if (loginType.equals("WeChat")) {
			loginBean.setOpenId(BaseApplication.getInstance().getWeChatLoginBean().getOpenid());
			loginBean.setAccess_token(BaseApplication.getInstance().getWeChatLoginBean().getAccess_token());
			loginBean.setName(BaseApplication.getInstance().getWeChatLoginBean().getNickname());
			loginBean.setPhoto(BaseApplication.getInstance().getWeChatLoginBean().getHeadimgurl());
			loginBean.setProvince(BaseApplication.getInstance().getWeChatLoginBean().getProvince());
			loginBean.setCity(BaseApplication.getInstance().getWeChatLoginBean().getCity());
			third_type = 3;// 1小米2qq3微信
		} else if (loginType.equals("XiaoMi")) {
			// Only the open id, nickname and icon are copied here, so access token, province and
			// city stay at whatever a new LoginBean holds.
			loginBean.setOpenId(BaseApplication.getInstance().getXiaoMiLoginBean().getOpenId());
			loginBean.setName(BaseApplication.getInstance().getXiaoMiLoginBean().getMiliaoNick());
			loginBean.setPhoto(BaseApplication.getInstance().getXiaoMiLoginBean().getMiliaoIcon());
			third_type = 1;// 1小米2qq3微信
		}

	}

	@Override
	public void onBackPressed() {
		// ll_10 is gone only in existing-account mode, so Back first returns to register mode and
		// clears the phone and password fields; only a Back press in register mode clears the
		// third-party state and leaves.
		if (ll_10.getVisibility() == View.GONE) {
			// 如果已经点了查看已有账号
			tv_title.setText("绑定手机号");
			ll_10.setVisibility(View.VISIBLE);
			tv_binding_my_account.setText("绑定已有账号");
			et_phone.setHint("注册手机号");
			forget_pwd = false;
			has_account = false;
			et_phone.setText("");
			et_pwd.setText("");
		} else {
			BaseApplication.getLocalManager().setThird_login_type("");
			Config.userid = "";
			BaseApplication.getInstance().setWeChatLoginBean(null);
			BaseApplication.getInstance().setXiaoMiLoginBean(null);
			BaseApplication.getInstance().setTencentLoginDown(null);
			super.onBackPressed();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		phone_num = et_phone.getText().toString().trim();
		pwd = et_pwd.getText().toString();
		vali_code = et_code.getText().toString().trim();
		// The switch reads the inherited clickId, which is not assigned in this class, so the
		// super call has to run before it.
		super.onClick(v);

		switch (clickId) {
		case R.id.bt_get_code_binding_phone:
			if (TextUtils.isEmpty(phone_num)) {
				toastManager.show("手机号不能为空");
			} else {
				if (checkPhone(phone_num)) {
					// 事件，http数据
					HttpParamUtil.getHttpParam().clear();
					// Every request here clears the shared param list first, adds its items, and
					// adds the formatUrl "password" item last, then posts that list.
					HttpParamUtil.addParamItem(new NameValueBean("key", "911004"));
					HttpParamUtil.addParamItem(new NameValueBean("code", phone_num));
					HttpParamUtil.addParamItem(new NameValueBean("type", 2));
					HttpParamUtil.addParamItem("password",
							HttpParamUtil.formatUrl(false, true));
					// http请求
					getCodeAction();
				} else {
					toastManager.show("请输入正确的手机号");
				}

			}
			break;
		case R.id.bt_binding:
			// Existing-account binding checks only the phone number and password; register mode
			// below also checks vali_code and sends it as "check".
			if (has_account) {
				// 直接绑定已有账号
				if (CheckUtil.checkAll(phone_num, pwd, this)) {
					HttpParamUtil.getHttpParam().clear();
					HttpParamUtil.addParamItem(new NameValueBean("key", "911003"));
					HttpParamUtil.addParamItem(new NameValueBean("code", phone_num));
					// The password is passed through CommonUtils.getMD5 before it goes into the
					// request; the raw text is never added.
					HttpParamUtil.addParamItem(new NameValueBean("pwd", CommonUtils.getMD5(pwd)));
					HttpParamUtil.addParamItem(new NameValueBean("third_id", loginBean.getOpenId()));
					HttpParamUtil.addParamItem(new NameValueBean("third_type", third_type));//1小米2qq3微信
					// If the provider gave no nickname, the phone number is sent as nick_name; for
					// example an empty XiaoMi nickname with phone 13812345678 sends
					// nick_name=13812345678.
					if (TextUtils.isEmpty(loginBean.getName())) {
						HttpParamUtil.addParamItem(new NameValueBean("nick_name", phone_num));
					} else {
						HttpParamUtil.addParamItem(new NameValueBean("nick_name", loginBean.getName()));//第三方用户昵称
					}
					HttpParamUtil.addParamItem(new NameValueBean("bind_type", 2));//1注册模式 2登录模式
					// photo is only sent when one is present, so the request has no photo item at
					// all when it is empty.
					if (!TextUtils.isEmpty(loginBean.getPhoto())) {
						HttpParamUtil.addParamItem(new NameValueBean("photo", loginBean.getPhoto()));
					}
					HttpParamUtil.addParamItem("tag_from", BuildInfoUtils.getTagFrom());
					HttpParamUtil.addParamItem("password",
							HttpParamUtil.formatUrl(false, true));
					thirdBindPhoneAction();
				}
			} else {
				if (CheckUtil.checkAll(phone_num, pwd, vali_code, this)) {
					HttpParamUtil.getHttpParam().clear();
					HttpParamUtil.addParamItem(new NameValueBean("key", "911003"));
					HttpParamUtil.addParamItem(new NameValueBean("code", phone_num));
					HttpParamUtil.addParamItem(new NameValueBean("pwd", CommonUtils.getMD5(pwd)));
					HttpParamUtil.addParamItem(new NameValueBean("check", vali_code));
					HttpParamUtil.addParamItem(new NameValueBean("third_id", loginBean.getOpenId()));
					HttpParamUtil.addParamItem(new NameValueBean("third_type",
							third_type));// 1小米2qq3微信
					if (TextUtils.isEmpty(loginBean.getName())) {
						HttpParamUtil.addParamItem(new NameValueBean("nick_name", phone_num));
					} else {
						HttpParamUtil.addParamItem(new NameValueBean("nick_name", loginBean.getName()));//第三方用户昵称
					}
					HttpParamUtil.addParamItem(new NameValueBean("bind_type",1));//1注册模式 2登录模式
					if (!TextUtils.isEmpty(loginBean.getPhoto())) {
						HttpParamUtil.addParamItem(new NameValueBean("photo",loginBean.getPhoto()));
					}
					HttpParamUtil.addParamItem("tag_from", BuildInfoUtils.getTagFrom());
					HttpParamUtil.addParamItem("password",HttpParamUtil.formatUrl(false, true));
					thirdBindPhoneAction();
				}
			}
			break;
		case R.id.img_eye_binding_phone:
			if (show_pwd) {
				// Toggles show_pwd and swaps the input type and the eye icon to match.
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
				img_eye.setImageResource(R.drawable.eye_close);
				show_pwd = false;
			} else {
				et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
				img_eye.setImageResource(R.drawable.eye_open);
				show_pwd = true;
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// current text.
			et_pwd.setSelection(et_pwd.getText().length());
			break;

		case R.id.tv_binding_my_account:
			if (forget_pwd) {
				ResetPasswordActivity.launch(this);
			} else {
				tv_title.setText("绑定已有账号");
				ll_10.setVisibility(View.GONE);
				tv_binding_my_account.setText("忘记密码？");
				et_phone.setHint("已注册手机号");
				forget_pwd = true;
				has_account = true;
				et_phone.setText("");
				et_pwd.setText("");
			}
			break;
			
		case R.id.img_back:
			// The header back button clears the same state as onBackPressed in register mode, but
			// it closes the screen in either mode.
			BaseApplication.getLocalManager().setThird_login_type("");
			Config.userid = "";
			BaseApplication.getInstance().setWeChatLoginBean(null);
			BaseApplication.getInstance().setXiaoMiLoginBean(null);
			BaseApplication.getInstance().setTencentLoginDown(null);
			finish();
			break;
		default:
			break;
		}
	}

	/** 验证手机号 */
	private boolean checkPhone(String phone_num) {
		// Accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7 or 8 second; for example
		// 13812345678 passes, while 12812345678 and the 10-digit 1381234567 fail.
		Pattern p = Pattern.compile("^1[34578]\\d{9}$");
		Matcher m = p.matcher(phone_num);
		// matches() runs twice on the same matcher; each call checks the whole input again, so the
		// printed value and the returned value are the same.
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * 获取验证码
	 */
	private void getCodeAction() {

		// The loading dialog is keyed by the event code so onEventRunEnd can dismiss the same one;
		// the event receives the request URL and the param list that onClick has just filled.
		DialogUtils.showLoading(BindPhoneActivity.this, EventCode.QUERY_VALIDATE_CODE);
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_CODE,
				this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_CODE,
				0,
				new Object[] { DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
						HttpParamUtil.getHttpParam() });
	}

	/**
	 * 调用第三方绑定手机号接口
	 */
	private void thirdBindPhoneAction() {
		// Same pattern as getCodeAction, keyed on THIRD_TYPE_LOGIN; both register and
		// existing-account binds use it.
		DialogUtils.showLoading(BindPhoneActivity.this, EventCode.THIRD_TYPE_LOGIN);
		AndroidEventManager.getInstance()
				.addEventListener(EventCode.THIRD_TYPE_LOGIN, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.THIRD_TYPE_LOGIN, 0,
				new Object[] {DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam() });
	}

	@Override
	public void onEventRunEnd(BaseEvent event) {
		super.onEventRunEnd(event);
		// eventCode is inherited and compared after the super call, then used to pick how to cast
		// and handle the finished event.
		if (eventCode == EventCode.QUERY_VALIDATE_CODE) {
			DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_CODE);
			QueryValidateCodeEvent queryValidateCodeEvent = (QueryValidateCodeEvent) event;
			
			// The dialog is always dismissed first; when the network step or isOk fails, this
			// method shows nothing more, and only flag values other than 1 lead to an error-code
			// toast.
			if (queryValidateCodeEvent.isNetSuccess()) {
				if (queryValidateCodeEvent.isOk()) {
					if(queryValidateCodeEvent.getResult().getFlag()==1) {
						toastManager.showSuccessStr("短信发送成功");
						// Started with 60 * 1000 ms in total and 1000 ms steps on bt_get_code, and
						// only after the server reports flag 1.
						TimerCount timerCount=new TimerCount(60*1000, 1000, bt_get_code);
						timerCount.start();
						//发送验证码成功之后，进行计时
					}else{
						ErrorCode.getInstace().showErrorCodeToast  (queryValidateCodeEvent.getResult().getError_code());
					}	
				}
			}
		}else if(EventCode.THIRD_TYPE_LOGIN == eventCode){
			DialogUtils.disMissLoading(EventCode.THIRD_TYPE_LOGIN);
			ThirdBindPhoneEvent thirdBindPhoneEvent = (ThirdBindPhoneEvent) event;
			if (thirdBindPhoneEvent.isNetSuccess()) {
				if (thirdBindPhoneEvent.isOk()) {
					if (thirdBindPhoneEvent.getResult().getFlag() ==1) {//flag==1成功
						try {
							// Everything in this try is persisted to the local manager and the
							// application, and the login flag is set last.
							loginBean = (LoginBean) thirdBindPhoneEvent.getResult().getMsg();
							BaseApplication.getLocalManager().setThird_login_type(loginType);
							BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
							BaseApplication.getLocalManager().setUser_pic(loginBean.getPhoto());
							BaseApplication.getLocalManager().setOpenId(loginBean.getOpenId());
							BaseApplication.getLocalManager().setThird_token(loginBean.getAccess_token());
							BaseApplication.getLocalManager().setCode(loginBean.getCode());
							BaseApplication.getInstance().setLoginBean(loginBean);
							BaseApplication.getInstance().setHas_login(true);
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							//处理完之后关闭当前页面
							toastManager.showSuccessStr("绑定成功");
							// Because this sits in finally, the success toast, RESULT_OK and
							// finish happen even when the try block throws.
							setResult(RESULT_OK);
							finish();
						}
					}else{
						 ErrorCode.getInstace().showErrorCodeToast(thirdBindPhoneEvent.getResult().getError_code());
					}
				}
			}
		}
	}

	/**
	 * These base-class hooks are left empty, so this screen shows no network-error, empty or
	 * content state of its own.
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
     * 跳转到当前
     */
    public static void launch(Activity activity, String loginType, int requestCode) {
        // Nothing happens when CommonUtils reports that BindPhoneActivity is already running;
        // otherwise it starts for a result under requestCode, and RESULT_OK comes back after a
        // successful bind.
        if(!CommonUtils.isActivityAreRunningBefore(activity, BindPhoneActivity.class)){
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("loginType",loginType);
            activity.startActivityForResult(intent,requestCode);
        }
    }  
}
