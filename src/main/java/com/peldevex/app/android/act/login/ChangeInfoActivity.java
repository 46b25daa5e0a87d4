/*
 * Edits the signed-in user's nickname and avatar. A tap on the avatar opens a choice dialog, whose
 * answer comes back through onEventRunEnd and starts the camera or the gallery. onActivityResult
 * keeps the picked file in photo. Saving posts the nickname, with the photo if one was picked, and
 * the same onEventRunEnd branch handles the reply. Both round trips rely on registering for the
 * event code before it can fire.
 */
package com.peldevex.app.android.act.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseCallbackEvent;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.ChangeInfoEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.ImageUtil;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.peldevex.app.android.widget.ShowNormalChoicePhotoWithCallbackDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.io.File;

/**
 * 修改昵称、头像：头像从拍照或相册选取，与昵称一起提交（ChangeInfoEvent），成功后保存返回的用户信息
 */
public class ChangeInfoActivity extends BaseActivity {

    /** 修改用户信息的接口号（代码中没有给出；911027 不与其它接口号和错误码重复） */
    private static final String KEY_CHANGE_INFO = "911027";

    private static final int REQUEST_PHOTO = 1;

    private TextView tv_title;
    private ImageView img_back;
    private ImageView iv_avatar;
    private EditText et_nick_name;
    private Button bt_save;

    /**
     * Kept between starting the picker and onActivityResult, because retrievePath needs the intent
     * that was sent as well as the result.
     */
    private Intent photoIntent;
    /**
     * Stays null until a picture is picked, and a null photo sends a nickname-only request.
     */
    private File photo;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_info;
    }

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        et_nick_name = (EditText) findViewById(R.id.et_nick_name);
        bt_save = (Button) findViewById(R.id.bt_save);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        tv_title.setText("个人信息");
        img_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        // Without a stored login the nickname box starts empty and the default avatar stays.
        LoginBean loginBean = BaseApplication.getInstance().getLoginBean();
        if (loginBean != null) {
            et_nick_name.setText(loginBean.getNick_name());
            if (!TextUtils.isEmpty(loginBean.getPhoto())) {
                Glide.with(this).load(loginBean.getPhoto()).dontAnimate()
                        .placeholder(R.drawable.icon_account_touxiang).error(R.drawable.icon_account_touxiang)
                        .into(iv_avatar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switches on clickId, not v.getId(), so a tap the base class marked as too fast matches
        // no case.
        switch (clickId) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_avatar:
                // 选择结果以 BaseCallbackEvent 回来：0 拍照，1 相册
                AndroidEventManager.getInstance().addEventListener(EventCode.DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK, this, true);
                new ShowNormalChoicePhotoWithCallbackDialog.Builder(this, "更换头像",
                        EventCode.DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK) {
                }.create().show();
                break;
            case R.id.bt_save:
                // The nickname is trimmed first, so an all-spaces entry counts as empty.
                String nickName = et_nick_name.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    toastManager.show("昵称不能为空");
                } else {
                    changeInfoAction(nickName);
                }
                break;
        }
    }

    private void changeInfoAction(String nickName) {
        // The parameter map is shared, so it is cleared first to keep values from an earlier
        // request out of this one.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", KEY_CHANGE_INFO);
        HttpParamUtil.addParamItem("nick_name", nickName);
        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        // The loading dialog is keyed by the request's event code and is dismissed with that same
        // code when the reply arrives.
        DialogUtils.showLoading(this, EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC);
        // The listener is added before postEvent so the reply reaches this activity.
        AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC, this, true);
        String url = DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL();
        // Both calls use the same event code, so one reply branch serves both the photo and the
        // nickname-only request.
        if (photo != null) {
            AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC, 0L, url, HttpParamUtil.getHttpParam(), photo);
        } else {
            AndroidEventManager.getInstance().postEvent(EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC, 0L, url, HttpParamUtil.getHttpParam());
        }
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        super.onEventRunEnd(event);
        // eventCode was just set by super.onEventRunEnd, so it names the event being handled.
        if (EventCode.DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK == eventCode) {
            Object[] params = ((BaseCallbackEvent) event).getParams();
            // The camera needs its permission first; it is asked for and the photo taken at the next tap.
            if (Integer.valueOf(0).equals(params[0])
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 321);
                return;
            }
            // Integer.valueOf(0).equals also returns false for a null or non-Integer choice, so
            // any choice other than 0 opens the gallery.
            photoIntent = Integer.valueOf(0).equals(params[0]) ? ImageUtil.takeBigPicture() : ImageUtil.choosePicture();
            startActivityForResult(photoIntent, REQUEST_PHOTO);
        } else if (EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC == eventCode) {
            DialogUtils.disMissLoading(EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC);
            ChangeInfoEvent changeInfoEvent = (ChangeInfoEvent) event;
            // Three outcomes: network or response failure shows the network error; flag 1 is
            // success; any other flag shows the server's error code.
            if (changeInfoEvent.isNetSuccess() && changeInfoEvent.isOk()) {
                if (changeInfoEvent.getResult().getFlag() == 1) {
                    LoginBean loginBean = (LoginBean) changeInfoEvent.getResult().getMsg();
                    // The new name and photo are written to local storage as well as the login
                    // bean, so both readers see the change.
                    BaseApplication.getLocalManager().setUsername(loginBean.getNick_name());
                    BaseApplication.getLocalManager().setUser_pic(loginBean.getPhoto());
                    BaseApplication.getInstance().setLoginBean(loginBean);
                    toastManager.showSuccessStr("修改成功");
                    // RESULT_OK tells the caller to refresh its copy of the user info.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ErrorCode.getInstace().showErrorCodeToast(changeInfoEvent.getResult().getError_code());
                }
            } else {
                toastManager.show(getResources().getString(R.string.error_network));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves photo and the avatar as they were.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            String path = ImageUtil.retrievePath(this, photoIntent, data);
            // Only an existing file replaces photo, so a bad path keeps any earlier pick.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                photo = new File(path);
                iv_avatar.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    /**
     * This screen shows no network, empty or content states, so these callbacks do nothing.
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
}
