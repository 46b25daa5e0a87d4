/*
 * Collects a phone number for password reset, checks it after trimming, and opens ResetPwdActivity
 * with the number passed as the "tv_phone" extra. setView inflates the layout and binds views
 * first, so getphone is set before any click reaches next. validateAction shows a loading dialog,
 * registers this activity for QUERY_VALIDATE_THIRD_LOGIN and posts that event. onEventRunEnd then
 * closes the dialog and opens the same reset screen when the result flag is 1, reusing the phone
 * field stored by next.
 */
package com.peldevex.app.android.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ThirdLoginValidateEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;

/**
 *
 * 校验手机号界面
 */
public class GetPwdActivity extends MyBaseActivity implements EventManager.OnEventListener {

    @BindView(R.id.get_phone)
    EditText getphone;

    /**
     * Holds the last trimmed input from next; onEventRunEnd reads it to build the reset intent, so
     * it is null until next has run once.
     */
    String phone;

    @OnClick(R.id.btn_next)
    public void next() {
        // Trimming before the checks means surrounding spaces don't count; only the length is
        // tested afterwards, so any 11 characters pass, for example " 12345678901 " becomes
        // "12345678901" and is accepted.
        phone = getphone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastManager.getInstance(this).show("手机号不能为空");
        } else if (phone.length() != 11) {
            ToastManager.getInstance(this).show("请输入正确的手机号");
        } else {

            Intent intent = new Intent();
            intent.setClass(this, ResetPwdActivity.class);
            Bundle mBundle = new Bundle();
            // The number travels under the key "tv_phone"; the event path below uses the same key,
            // so both routes hand ResetPwdActivity the same extra.
            mBundle.putString("tv_phone", phone);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    private void validateAction() {
        DialogUtils.showLoading(GetPwdActivity.this, EventCode.QUERY_VALIDATE_THIRD_LOGIN);
        // The listener is added before the event is posted, so this activity is already registered
        // for the result code when the request finishes.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_VALIDATE_THIRD_LOGIN, GetPwdActivity.this, true);
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_VALIDATE_THIRD_LOGIN, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(),
                HttpParamUtil.getHttpParam()});
    }

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_user_getpwd);
        ButterKnife.bind(this);
        initToolbar("密码重置", true, null);
    }

    /**
     * 清除输入的手机号
     */
    @OnClick(R.id.tb_clean)
    public void doClean(View v) {
        getphone.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Only the validation code is handled, and the loading dialog is dismissed before any
        // result check, so it closes on network failure as well as success.
        if (event.getEventCode() == EventCode.QUERY_VALIDATE_THIRD_LOGIN) {
            DialogUtils.disMissLoading(EventCode.QUERY_VALIDATE_THIRD_LOGIN);
            // The cast relies on events carrying this code being ThirdLoginValidateEvent
            // instances.
            ThirdLoginValidateEvent thirdLoginValidateEvent = (ThirdLoginValidateEvent) event;
            // Navigation happens only when the network call succeeded, isOk holds and the flag is
            // 1; every other outcome leaves the user on this screen with no message.
            if (thirdLoginValidateEvent.isNetSuccess()) {
                if (thirdLoginValidateEvent.isOk()) {
                    if (thirdLoginValidateEvent.getResult().getFlag() ==1) {
                        if (thirdLoginValidateEvent.getResult().getFlag() ==1) {
                            Intent intent = new Intent();
                            intent.setClass(this, ResetPwdActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("tv_phone", phone);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                    } else if(thirdLoginValidateEvent.getResult().getFlag() ==0){

                    }
                }
            }

        }

    }
}
