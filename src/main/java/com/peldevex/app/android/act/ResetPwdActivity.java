/*
 * Runs a password-reset screen for a phone number passed in through the launching intent. setView
 * binds the views, reads the number from the "tv_phone" extra, shows it, and immediately requests
 * a verification code. A successful code response starts a 60-second countdown that keeps the code
 * button disabled. Submitting checks the phone, password and code, sends the MD5 of the password
 * with the code, and on success stores the phone in preferences, finishes this screen and opens
 * MainActivity. Both requests run on the IO scheduler and deliver their results on the main
 * thread, so the callbacks can update views.
 */
package com.peldevex.app.android.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MainActivity;
import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.CommonDown;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.CheckUtil;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 重置密码
 */
public class ResetPwdActivity extends MyBaseActivity {

    /**
     * These view fields are filled by ResetPwdActivity_ViewBinding during ButterKnife.bind in
     * setView, and are null before that call and again after unbind.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_yzm_reg)
    EditText et_yzm_reg;
    @BindView(R.id.getyzm)
    TextView getyzm;
    @BindView(R.id.et_pwd_reg)
    EditText et_pwd_reg;
    @BindView(R.id.tb_vis_reg)
    ImageView tbvisreg;
    /**
     * Stays empty until setView copies it from the intent extras; both requests and save read it
     * from here.
     */
    public String phone = "";
    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text.
     */
    Boolean passwordVisible = false;

    @OnClick(R.id.tb_vis_reg)
    public void pwdresetvisible() {
        // Each tap flips between masked and plain display and swaps the icon to match, so the icon
        // always reflects the current state.
        if(passwordVisible)
        {
            et_pwd_reg.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tbvisreg.setImageResource(R.drawable.login_buton_buton_yanjing);
            passwordVisible = false;
        }
        else
        {
            et_pwd_reg.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tbvisreg.setImageResource(R.drawable.login_buton_buton_yanjing1);
            passwordVisible = true;
        }
        // Puts the cursor back after the last character once the display mode changes, so further
        // typing appends to the text.
        et_pwd_reg.setSelection(et_pwd_reg.getText().toString().length());
    }

    @OnClick(R.id.btn_retpwd)
    public void retpwd() {
        String pwd = et_pwd_reg.getText().toString();
        String yzm = et_yzm_reg.getText().toString();
        // Continues only when CheckUtil.checkAll returns true for the phone, password and code
        // together.
        if (CheckUtil.checkAll(phone, pwd, yzm, this)) {
            // Only the MD5 digest from CommonUtils.getMD5 is passed to reg; the typed password is
            // never sent as entered.
            pwd = CommonUtils.getMD5(pwd);
            // Sends the fixed arguments "911002" and 2 along with the phone, the hashed password
            // and the code.
            HttpCore.getInstance(this).getUserAPI().reg("911002",2,  phone, pwd, yzm)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // This check only warns with a toast; it does not cancel the
                            // subscription, so the request is still attempted offline.
                            boolean isWifi = NetworkUtils.isNetworkAvailable(ResetPwdActivity.this);
                            if (!isWifi) {
                                ToastUtil.showToast(ResetPwdActivity.this, getString(R.string.error_network));
                            }

                        }
                    })
                    .subscribe(new Observer<CommonDown>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onNext(CommonDown userLoginBean) {
                            // A flag of 0 only shows the server message; any other flag, for
                            // example 1, shows the message, saves the phone and opens
                            // MainActivity.
                            if (userLoginBean!=null) {
                                if (userLoginBean.getFlag() == 0) {
                                    ToastUtil.showToast(ResetPwdActivity.this, userLoginBean.getMsg().toString());
                                }else{
                                    ToastUtil.showToast(ResetPwdActivity.this, userLoginBean.getMsg().toString());
                                    // save also calls finish, but finish only schedules this
                                    // activity's destruction, so startActivity below still runs.
                                    save(phone);
                                    final Intent intent = new Intent(ResetPwdActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }


                        }
                    });
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.getyzm)
    public void getyzm() {
        // Only the phone is checked here; null is passed for the password and the code.
        if (CheckUtil.checkAll(phone, null, null, this)) {
            // Sends "911004" and 3 with the phone.
            HttpCore.getInstance(this).getUserAPI().getYzm("911004", phone, 3)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            boolean isWifi = NetworkUtils.isNetworkAvailable(ResetPwdActivity.this);
                            if (!isWifi) {
                                ToastUtil.showToast(ResetPwdActivity.this, getString(R.string.error_network));
                            }
                        }
                    })
                    .subscribe(new Observer<CommonDown>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CommonDown userLoginBean) {
                            if (userLoginBean!=null) {
                                if (userLoginBean.getFlag() == 0) {
                                    ToastUtil.showToast(ResetPwdActivity.this, userLoginBean.getMsg().toString());
                                }else{
                                    ToastUtil.showToast(ResetPwdActivity.this, userLoginBean.getMsg().toString());
                                    // The countdown starts only on a non-zero flag, so after a
                                    // failed request the button stays enabled for another try.
                                    timer.start();

                                }
                            }


                        }
                    });

        }
    }


    /**
     * Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds by integer
     * division, so 45300 ms left shows "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            getyzm.setText("│ 倒计时" + millisUntilFinished / 1000 + "s");
            // The button is disabled again on every tick, so it stays unusable for the whole
            // countdown.
            getyzm.setEnabled(false);
        }
        public void onFinish() {
            // Re-enables the button and restores its original label once the 60 seconds have
            // elapsed.
            getyzm.setEnabled(true);
            getyzm.setText("│ 获取验证码");
        }
    };

    /**
     * The parameter is named UserId but receives the phone number, which is written under
     * "USER_ID" in the private "test" preferences file.
     */
    private void save(String UserId) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("test",
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USER_ID", UserId);
        // apply writes in the background without returning a result, and this screen is finished
        // straight afterward.
        editor.apply();
        this.finish();
    }
    @Override
    public void setView(Bundle savedInstanceState) {


        // The layout must be set before ButterKnife.bind so that the bound ids exist in the view
        // tree.
        setContentView(R.layout.act_user_resetpwd);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        // phone must be read before getyzm() below, because that request uses it. The launching
        // intent has to carry the "tv_phone" extra.
        phone = bundle.getString("tv_phone");
        tv_phone.setText(phone);
        // Requests a code as soon as the screen opens, with the same checks the button applies.
        getyzm();
        initToolbar("密码重置", true, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
