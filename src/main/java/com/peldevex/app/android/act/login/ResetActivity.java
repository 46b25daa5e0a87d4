/*
 * Runs two account-editing flows in one screen, chosen by the integer "typeCode" that launch()
 * puts in the starting Intent: 1 is a two-stage phone-number change, and 2 is a password change.
 * Each click handler clears the shared HttpParamUtil parameter map, fills it, and then calls a
 * helper. The helper shows a loading dialog, registers this activity as the listener for an event
 * code, and posts that event with the request URL and the parameter map. onEventRunEnd receives
 * the reply, matches it by event code, and moves the phone flow forward through has_validate or
 * ends the flow by logging out and opening LoginActivity.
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
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ChangePhoneEvent;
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

/**
 * Gets its layout from getLayoutId() and builds its views in OnInitUiAndData and then
 * OnBindDataWithUi, in that order. The views bound in the second step depend on typeCode, which
 * the first step reads.
 */
public class ResetActivity  extends BaseActivity{
	/**
	 * Read from the Intent extra "typeCode" with a default of 0. With 0, only the back button gets
	 * a click listener.
	 */
	private int typeCode;
	private Button bt_next_step,bt_get_code_reset,bt_save;
	private EditTextWithFrame et_phone_reset;
	private EditText et_code_reset,et_old_pwd,et_new_pwd,et_new_pwd_again;
	private TextView tv_title,tv_phone,tv_phone_tile;
	private ImageView img_back;
	/**
	 * Fields hold the last values read from the screen by the phone-flow buttons. The verify and
	 * submit requests reuse them, so they are read again on every click.
	 */
	private String oldPhone,phone,ValidateCode;
	private MyAutoLinearLayout ll_content_reset;
	private TimerCount  timerCount;
	/**
	 * has_validate is false while the current phone is being verified and true once the server has
	 * accepted that check. The three show* flags track whether each password field is shown as
	 * plain text.
	 */
	private boolean has_validate=false,showOldPwd=false,showNewPwd=false,showNewPwdAgain=false;
	private android.widget.ImageView img_eye_old_pwd,img_eye_new_pwd,img_eye_new_pwd_again;
	private View underline;
	@Override
	public int getLayoutId() {
		return R.layout.activity_reset;
	}
	@Override
	protected void OnInitUiAndData() {
		 super.OnInitUiAndData();
		 tv_title=(TextView) findViewById(R.id.tv_title);
		 img_back=(ImageView) findViewById(R.id.img_back);
		 ll_content_reset=(MyAutoLinearLayout) findViewById(R.id.ll_content_reset);
		 // Must run before OnBindDataWithUi, because that method branches on typeCode.
		 typeCode =getIntent().getIntExtra("typeCode", 0);
		 tv_phone=(TextView) findViewById(R.id.tv_phone);
		 tv_phone_tile=(TextView) findViewById(R.id.tv_phone_title);
		 underline=findViewById(R.id.et_underline);
	}
	
	@Override
	protected void OnBindDataWithUi() {
		super.OnBindDataWithUi();
		img_back.setOnClickListener(this);
		// The phone flow uses the views already in activity_reset. The password flow swaps
		// ll_content_reset's children for layout_reset_passwod, so fields of the other flow stay
		// null.
		if(typeCode==1){
		   et_phone_reset=(EditTextWithFrame) findViewById(R.id.et_phone_reset);
		   et_code_reset=(EditText) findViewById(R.id.et_code_reset);
		   bt_next_step=(Button) findViewById(R.id.bt_save_reset);
		   bt_get_code_reset=(Button) findViewById(R.id.bt_get_code_reset);
		   bt_next_step.setOnClickListener(this);
		   bt_get_code_reset.setOnClickListener(this);
		   showEditPhoneText();
		}else if(typeCode==2){//重置密码
			tv_title.setText("修改密码");
			View view =View.inflate(ResetActivity.this, R.layout.layout_reset_passwod, null);
			et_old_pwd=(EditText) view.findViewById(R.id.et_old_pwd);
			et_new_pwd=(EditText) view.findViewById(R.id.et_new_pwd);
			et_new_pwd_again=(EditText)view.findViewById(R.id.et_new_pwd_again);
			
			bt_save=(Button) view.findViewById(R.id.bt_save_change_pwd);
			img_eye_old_pwd=(android.widget.ImageView) view.findViewById(R.id.img_eye_old_pwd);
			img_eye_new_pwd=(android.widget.ImageView) view.findViewById(R.id.img_eye_new_pwd);
			img_eye_new_pwd_again=(android.widget.ImageView) view.findViewById(R.id.img_eye_new_pwd_again);
			
			bt_save.setOnClickListener(this);
			img_eye_old_pwd.setOnClickListener(this);
			img_eye_new_pwd.setOnClickListener(this);
			img_eye_new_pwd_again.setOnClickListener(this);
			// Clears the container before adding the inflated view, so the password form replaces
			// the default content instead of sitting beside it.
			ll_content_reset.removeAllViews();
			ll_content_reset.addView(view);
		}
	}
	/***当返回时是否需要暂时展示输入手机验证界面***/
    private void showEditPhoneText(){
    	// Stage one shows the stored login code as read-only text and hides the new-number input.
    	// Stage two reverses this and focuses the input for the new number.
    	if(!has_validate){
    		if(typeCode==1){
    			tv_title.setText("验证当前手机号");
    		}else{
    			tv_title.setText("修改密码");
    		}
    		// This displayed text later becomes oldPhone through tv_phone.getText(). It stays in
    		// the hidden TextView during stage two, so the final request can still send old_phone.
    		final String phone=BaseApplication.getLocalManager().getLoginBean().getCode();
    		et_phone_reset.setVisibility(View.GONE);
    		underline.setVisibility(View.GONE);
    		tv_phone_tile.setVisibility(View.VISIBLE);
    		tv_phone.setVisibility(View.VISIBLE);
    		tv_phone.setText(phone);
    		
    	}else{
    			if(typeCode==1){
    			   tv_title.setText("设置新手机号");
    			}else{
    			   tv_title.setText("设置新密码");
    			}
    			et_phone_reset.setVisibility(View.VISIBLE);
    			et_phone_reset.requestFocus();
    			underline.setVisibility(View.VISIBLE);
    			tv_phone_tile.setVisibility(View.GONE);
    			tv_phone.setVisibility(View.GONE);
    		
    	}
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		// The switch reads the inherited clickId only after super.onClick(v) has run, so that call
		// must stay before it.
		VdsAgent.onClick(this, v);
		super.onClick(v);
		switch (clickId) {
		case R.id.img_back:
			if(typeCode==1){
				// In stage two, back returns to stage one by resetting has_validate instead of
				// closing the screen. The early return skips the break.
				if(has_validate){
					has_validate=false;
					showEditPhoneText();
					return;
				}else{
					finish();
				}
			}else{
			   finish();
			}
			break;
		case R.id.bt_get_code_reset://获取验证码
			oldPhone=tv_phone.getText().toString().trim();
			phone=et_phone_reset.getText().toString().trim();
			ValidateCode=et_code_reset.getText().toString().trim();
			// Which number receives the SMS depends on the stage. Stage one sends oldPhone with
			// type 4, and stage two sends the newly typed phone with type 5. A number that fails
			// CommonUtils.checkPhone sends no request and only shows a toast.
			if(!has_validate){
				if(CommonUtils.checkPhone(oldPhone, this)){
					
					// HttpParamUtil holds one static parameter map. Clearing it first keeps keys
					// from an earlier request, such as new_phone or old_pwd, out of this one.
					HttpParamUtil.getHttpParam().clear();
					HttpParamUtil.addParamItem("key", "911004");
					HttpParamUtil.addParamItem("code", oldPhone);
					HttpParamUtil.addParamItem("type", 4);
					// The "password" item is computed from the parameters added so far, so it must
					// be added last, after every other item.
					HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
					
					getValidateCodeAction();
				}else{
					toastManager.show("请输入正确的手机号");
				}
			}else{
				if(CommonUtils.checkPhone(phone, this)){
					
					HttpParamUtil.getHttpParam().clear();
					HttpParamUtil.addParamItem("key", "911004");
					HttpParamUtil.addParamItem("code", phone);
					HttpParamUtil.addParamItem("type", 5);
					HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
					
					getValidateCodeAction();
				}else{
					toastManager.show("请输入正确的手机号");
				}
			}
			break;
		case R.id.bt_save_reset://确定修改，下一步
			 oldPhone=tv_phone.getText().toString().trim();
			 phone=et_phone_reset.getText().toString().trim();
			 ValidateCode=et_code_reset.getText().toString().trim();
			 if(!has_validate){
				 if(CommonUtils.checkPhone(oldPhone, this)){
					   // An empty SMS code stops here before the map is touched, so the parameters
					   // from the previous request stay unchanged.
					   if(TextUtils.isEmpty(ValidateCode)){
						   toastManager.show("请输入短信验证码");
						   return;
					   }
					    HttpParamUtil.getHttpParam().clear();
						HttpParamUtil.addParamItem("key", "911008");
						HttpParamUtil.addParamItem("old_phone", oldPhone);
						HttpParamUtil.addParamItem("check", ValidateCode);
						HttpParamUtil.addParamItem("type", 1);
						HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
						// The verify request passes true as formatUrl's first argument, while
						// every other request passes false.
						HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(true, true));
					  
					    verificationOldPhone();//验证旧手机号
				 }else{
					 toastManager.show("请输入正确的手机号");
				 }
			 }else{
				 if(CommonUtils.checkPhone(phone, this)){
					 if(TextUtils.isEmpty(ValidateCode)){
						   toastManager.show("请输入短信验证码");
						   return;
					   }
					    HttpParamUtil.getHttpParam().clear();
						// The same key "911008" serves both stages. Type 1 sends only old_phone to
						// check the code, and type 2 also sends new_phone to commit the change.
						HttpParamUtil.addParamItem("key", "911008");
						HttpParamUtil.addParamItem("old_phone", oldPhone);
						HttpParamUtil.addParamItem("new_phone", phone);
						HttpParamUtil.addParamItem("check", ValidateCode);
						HttpParamUtil.addParamItem("type", 2);
						HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
						HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
					    setNewPhone();//设置新手机号
				 }else{
					 toastManager.show("请输入正确的手机号");
				 }
				 
			 }
			break;
		case R.id.img_eye_old_pwd://展示旧密码
			et_old_pwd.getText().toString();
			if(showOldPwd){
				// Hidden mode sets the text class together with the password variation. Visible
				// mode sets only TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
				et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				img_eye_old_pwd.setImageResource(R.drawable.eye_close);
				showOldPwd=false;
			}else{
				et_old_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				img_eye_old_pwd.setImageResource(R.drawable.eye_open);
				showOldPwd=true;
			}
			// Moves the cursor back to the end of the text after the input type changes, so typing
			// resumes where the user stopped.
			et_old_pwd.setSelection(et_old_pwd.getText().length());
			break;
		case R.id.img_eye_new_pwd://展示新密码
			et_new_pwd.getText().toString();
			if(showNewPwd){
				et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				img_eye_new_pwd.setImageResource(R.drawable.eye_close);
				showNewPwd=false;
			}else{
				et_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				img_eye_new_pwd.setImageResource(R.drawable.eye_open);
				showNewPwd=true;
			}
			et_new_pwd.setSelection(et_new_pwd.getText().length());
			break;
		case R.id.img_eye_new_pwd_again://展示第二次输入的密码
			et_new_pwd_again.getText().toString();
			if(showNewPwdAgain){
				et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				img_eye_new_pwd_again.setImageResource(R.drawable.eye_close);
				showNewPwdAgain=false;
			}else{
				et_new_pwd_again.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				img_eye_new_pwd_again.setImageResource(R.drawable.eye_open);
				showNewPwdAgain=true;
			}
			et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
			break;
		case R.id.bt_save_change_pwd://保存修改
			LoginBean loginBeanPwd=BaseApplication.getLocalManager().getLoginBean();
			String oldPwd=et_old_pwd.getText().toString().trim();
			// Only the old password is trimmed, so spaces at the ends of the new password are kept
			// and count toward the check and the hash.
			String newPwd=et_new_pwd.getText().toString();
			String newPwdAgain=et_new_pwd_again.getText().toString();
			// No request is built unless CheckUtil.checkPwd accepts all three values. Both
			// passwords are sent only as CommonUtils.getMD5 digests.
			if(CheckUtil.checkPwd(oldPwd, newPwd, newPwdAgain, this)){
				HttpParamUtil.getHttpParam().clear();
				HttpParamUtil.addParamItem("key", "911009");
				HttpParamUtil.addParamItem("user_token", loginBeanPwd.getUser_token());
				HttpParamUtil.addParamItem("old_pwd", CommonUtils.getMD5(oldPwd));
				HttpParamUtil.addParamItem("new_pwd", CommonUtils.getMD5(newPwd));
				HttpParamUtil.addParamItem("code", loginBeanPwd.getCode());
				HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
				resetPWD();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 重置密码
	 */
	private void resetPWD(){
		// The loading dialog is keyed by the event code, and onEventRunEnd dismisses it with the
		// same code.
		DialogUtils.showLoading(this, EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
		AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),HttpParamUtil.getHttpParam()});
	}
	/**
	 * 获取验证码
	 */
	private void getValidateCodeAction(){
		DialogUtils.showLoading(this, EventCode.QUERY_VALIDATE_CODE);
		AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_CODE, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_CODE, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),HttpParamUtil.getHttpParam()});
	}
	/***
	 * 验证旧手机号
	 */
	private void verificationOldPhone(){
		DialogUtils.showLoading(this, EventCode.HTTP_POST_CHANGE_PHONE);
		AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_PHONE, this, true);
		// verificationOldPhone and setNewPhone post the same event code with the same arguments.
		// The reply handler tells the stages apart only through has_validate.
		AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_PHONE, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),HttpParamUtil.getHttpParam()});
	}
	/**
	 * 设置新手机号
	 */
	private void setNewPhone(){
		DialogUtils.showLoading(this, EventCode.HTTP_POST_CHANGE_PHONE);
		AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_PHONE, this, true);
		AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_PHONE, 0, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),HttpParamUtil.getHttpParam()});
	}
	/***网络返回接口***/
	@Override
	public void onEventRunEnd(BaseEvent event) {
		super.onEventRunEnd(event);
		if(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER==event.getEventCode()){//重置密码成功
			// The dialog is dismissed before the reply is checked, so it closes on network failure
			// too. A reply that fails isNetSuccess or isOk gets no toast here.
			DialogUtils.disMissLoading(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER);
			ChangePwdEvent changePwdEvent=(ChangePwdEvent) event;
			if(changePwdEvent.isNetSuccess()){
				if(changePwdEvent.isOk()){
					if(changePwdEvent.getResult().getFlag()==1){
						toastManager.showSuccessStr("修改密码成功，请重新登录");
						// Logs out before opening LoginActivity. Removing AccoutSettingActivity
						// from the application's activity list keeps the settings screen out of
						// the way behind the login screen.
						BaseApplication.getInstance().logout();
						Intent intent=new Intent(ResetActivity.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_open, 0);
						BaseApplication.removeActivity(AccoutSettingActivity.class);
						finish();
						
					}else{
						// The error code "911006" gets its own toast, and every other code goes to
						// ErrorCode's shared lookup.
						if(changePwdEvent.getResult().getError_code().equals("911006")){
							toastManager.show("原密码错误");
						}else{
						  ErrorCode.getInstace().showErrorCodeToast(changePwdEvent.getResult().getError_code());
						}  
					}
				}
			}
		}else if(EventCode.QUERY_VALIDATE_CODE==event.getEventCode()){//获取验证码
			DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_CODE);
			QueryValidateCodeEvent queryValidateCodeEvent=(QueryValidateCodeEvent) event;
			if(queryValidateCodeEvent.isNetSuccess()){
				if(queryValidateCodeEvent.isOk()){
					if(queryValidateCodeEvent.getResult().getFlag()==1){
						toastManager.showSuccessStr("短信发送成功");
						// Starts a countdown of 60000 ms in 1000 ms steps tied to the get-code
						// button. It is created only after a confirmed send, so failed sends leave
						// the button alone.
						timerCount=new TimerCount(60000, 1000, bt_get_code_reset);
						timerCount.start();
					}else{
						ErrorCode.getInstace().showErrorCodeToast(queryValidateCodeEvent.getResult().getError_code());
					}
				}
			}
		}else if(EventCode.HTTP_POST_CHANGE_PHONE==event.getEventCode()){//修改手机号码事件返回
			DialogUtils.disMissLoading(EventCode.HTTP_POST_CHANGE_PHONE);
			ChangePhoneEvent changePhoneEvenet=(ChangePhoneEvent) event;
			if(changePhoneEvenet.isNetSuccess()){
				if(changePhoneEvenet.isOk()){
					if(changePhoneEvenet.getResult().getFlag()==1){
						// Stage two succeeding ends the flow, and stage one succeeding moves to
						// stage two. For example, a flag of 1 while has_validate is false sets it
						// to true, cancels any running countdown, and clears the code field,
						// because the next stage needs a new code sent to the new number.
						if(has_validate){
							//重新登录
							has_validate=false;
							BaseApplication.getInstance().logout();
							// RESULT_OK is set only here, after a completed phone change. Closing
							// by any other path leaves the caller with the default result.
							setResult(RESULT_OK);
							Intent intent=new Intent(ResetActivity.this, LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.activity_open, 0);
							BaseApplication.removeActivity(AccoutSettingActivity.class);
							finish();
						}else{
							has_validate=true;
							
							
							//验证旧的手机号成功
							if(timerCount!=null){
								// timerCount is null if no code was sent during this activity's
								// life, hence the check.
								timerCount.onCancel();
							}
							et_code_reset.setText("");
							showEditPhoneText();//输入新的手机号码
						}
					}else{
						ErrorCode.getInstace().showErrorCodeToast(changePhoneEvenet.getResult().getError_code());
					}
				}
			}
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
	
	/**
	 * Opens the screen for a result with request code 1, but only when
	 * CommonUtils.isActivityAreRunningBefore returns false. This keeps repeated taps from stacking
	 * a second copy of the screen.
	 */
	public static void launch(Activity activity, int typeCode) {
		if (!CommonUtils.isActivityAreRunningBefore(activity,ResetActivity.class)) {
			Intent intent = new Intent(activity, ResetActivity.class);
			intent.putExtra("typeCode", typeCode);
			activity.startActivityForResult(intent, 1);
		}
	}
}
