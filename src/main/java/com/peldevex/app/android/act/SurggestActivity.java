/*
 * Collects a contact phone and a suggestion, validates them, and posts them with the user's
 * identity. The checks run in order (empty content, empty phone, phone format), and each failure
 * shows a toast and stops. The identity defaults to "0" and "匿名" unless the stored login has a
 * non-empty token, in which case the token and name are used. The same field values feed
 * CommonUtils.getVerifyParm, whose buffer and time go with the request. The reply is a JSON string
 * whose flag of 1 closes the screen.
 */
package com.peldevex.app.android.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SurggestActivity extends MyBaseActivity {

    /**
     * These fields are bound by SurggestActivity_ViewBinding in setView.
     */
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editContent)
    EditText editContent;

    @OnClick(R.id.btnCommit)
    public void commit() {
        sendMessage();
    }

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_surggest);
        ButterKnife.bind(this);
        initToolbar("意见反馈", false,null);
    }

    private void sendMessage(){
        String txt_phone = editPhone.getText().toString();
        String txt_content = editContent.getText().toString();

        // Content is checked before the phone, so a form with both fields empty reports only the
        // missing suggestion.
        if(TextUtils.isEmpty(txt_content)) {
            ToastManager.getInstance(this).show("请填写用户建议");
            return;
        }
        if(TextUtils.isEmpty(txt_phone)){
            ToastManager.getInstance(this).show(getString(R.string.check_phone_null));
            return;
        }
        // Both isMobileNO and an exact length of 11 must hold, so a 10-character number is
        // rejected by the length check alone.
        if (!StringUtil.isMobileNO(txt_phone)||txt_phone.length()!=11) {
            ToastManager.getInstance(this).show(getString(R.string.check_phone_wrong));
            return;
        }
        String user_code = "0";//未登录默认为0
        String user_name = "匿名";//用户的姓名
        LoginBean loginBean = BaseApplication.getLocalManager().getLoginBean();
        // A login bean whose token is empty is treated the same as no login, and the defaults are
        // kept.
        if(loginBean!=null&&!TextUtils.isEmpty(loginBean.getUser_token())){
            user_code = loginBean.getUser_token();
            user_name = loginBean.getName();
        }

        // The list holds the same key and values later passed to sendSurggest; only the verify
        // values derived from it are sent.
        List<NameValueBean> listNameValue;
        listNameValue = new ArrayList<NameValueBean>();
        listNameValue.add(new NameValueBean("key", "400010" ));//操作码
        listNameValue.add(new NameValueBean("usercode",user_code));//用户编码，未登录默认为0
        listNameValue.add(new NameValueBean("username",user_name));//用户的姓名，昵称
        listNameValue.add(new NameValueBean("phone", txt_phone));//用户手机号码
        listNameValue.add(new NameValueBean("content", txt_content));//用户的建议，空不可以
        final VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(listNameValue, false, true);

        // The buffer and time from verifyPwdAndTime travel with the fields, together with the
        // fixed value 200.
        HttpCore.getInstance(this).getLotteryAPI().sendSurggest("400010",user_code,user_name,txt_phone,txt_content,200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only a warning: the request still proceeds when no network is reported.
                        boolean isWifi = NetworkUtils.isNetworkAvailable(SurggestActivity.this);
                        if (!isWifi) {
                            ToastUtil.showToast(SurggestActivity.this, getString(R.string.error_network));
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the form open with its text, so the user can
                    // resubmit.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showToast(SurggestActivity.this,"提交失败，请重新提交");
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply is ignored without any toast.
                        if(TextUtils.isEmpty(s)) return;
                        try {
                            JSONObject object = new JSONObject(s);
                            // getInt throws if "flag" is missing or not numeric; that case is
                            // caught below and only logged. A flag of 1 closes the screen, and any
                            // other value, for example 0, shows the failure toast.
                            int flag = object.getInt("flag");
                            if(flag == 1){
                                ToastUtil.showToast(SurggestActivity.this,"提交成功");
                                finish();
                            }else{
                                ToastUtil.showToast(SurggestActivity.this,"提交失败，请重新提交");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

}
