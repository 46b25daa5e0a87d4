/*
 * An account settings screen that wires rows for phone, password, certification, cache clearing,
 * about and logout to one click handler. The account and logout rows are shown only when logged
 * in, and the phone number is shown masked. On API 23 and up it requests read access to external
 * storage under code 321 and toasts the result. When ResetActivity returns under request code 1
 * and the user is no longer logged in, it passes RESULT_OK back and closes.
 */
package com.peldevex.app.android.act.login;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.peldevex.app.android.BaseActivity;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.AboutAct;
import com.peldevex.app.android.act.CertificationAct;
import com.peldevex.app.android.dialog.CleanCacheDialog;
import com.peldevex.app.android.dialog.LogoutDialog;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public class AccoutSettingActivity extends BaseActivity{

    private TextView tvTitle, tvPhone, tvBound;
    private ImageView btnBack;
    private MyAutoLinearLayout layoutAccout;
    private MyAutoRelativeLayout layoutPhone, layoutPWD, layoutLogout, layoutCleanCache, layoutAbout, layoutCettification;
    /**
     * The one permission requested at startup; permissions[0] is the entry checked and requested.
     */
    private String[] permissions={android.Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    public int getLayoutId() {
        return R.layout.activity_accout_setting;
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

    @Override
    protected void OnInitUiAndData() {
        super.OnInitUiAndData();
        layoutAccout = (MyAutoLinearLayout) findViewById(R.id.ll_my);
        layoutPhone  = (MyAutoRelativeLayout) findViewById(R.id.rl_phone_settings);
        layoutPWD = (MyAutoRelativeLayout) findViewById(R.id.rl_pwd_settings);
        layoutLogout  = (MyAutoRelativeLayout) findViewById(R.id.rl_logout);
        layoutCleanCache = (MyAutoRelativeLayout) findViewById(R.id.rl_clear_cache);
        layoutAbout = (MyAutoRelativeLayout) findViewById(R.id.rl_about_us);
        layoutCettification = (MyAutoRelativeLayout) findViewById(R.id.rl_authentication);
        btnBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_my_phone);
        tvBound = (TextView) findViewById(R.id.tv_bound);
    }

    @Override
    protected void OnBindDataWithUi() {
        super.OnBindDataWithUi();
        layoutPhone.setOnClickListener(this);
        layoutPWD.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);
        layoutCleanCache.setOnClickListener(this);
        layoutCettification.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // A logged-out user sees neither the account block nor the logout row, and the phone and
        // bound labels are left at their layout defaults.
        if(!BaseApplication.getLocalManager().isHasLogin()){
            layoutAccout.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.GONE);
        }else{
            String code = BaseApplication.getLocalManager().getLoginBean().getCode();
            if(!TextUtils.isEmpty(code)){
                // For example, "12345678901" becomes "123****8901". Codes that are not exactly 11
                // characters are shown unchanged.
                if(code.length() ==11){
                    // mask the middle four digits of the phone number
                    code =  code.substring(0,3) + "****" + code.substring(7);
                }
            }
            tvPhone.setText(code);
            boolean bound = BaseApplication.getLocalManager().getLoginBean().isBound();
            // The label is only ever set to the certified text. An unbound account keeps whatever
            // text the layout gives.
            if(bound){
                tvBound.setText("已认证");
            }
        }
        tvTitle.setText(R.string.accout_setting);
        // Runtime permission checks apply from API 23. The request code 321 is the one matched in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {//判断当前系统权限
            int permission_read= ContextCompat.checkSelfPermission(this,
                    permissions[0]);//判断读的权限
                if (permission_read != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，向用户请求权限
                    ActivityCompat.requestPermissions(this, permissions, 321);
                }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if(BaseApplication.getLocalManager().isHasLogin()){
            // This re-check runs on every return to the screen, so a certification done in
            // CertificationAct updates the label. It never switches the label back.
            if(BaseApplication.getLocalManager().getLoginBean().isBound()){
                tvBound.setText("已认证");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==321){
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0){
              // An empty grantResults, as after a cancelled request, is skipped.
              if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                  // After a denial, a false rationale result means the system will not ask again,
                  // so only that case shows the failure toast. A denial with the rationale still
                  // available shows nothing.
                  boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                  if(!b){
                       toastManager.show("权限获取失败");
                  }
              }else{
                  toastManager.showSuccessStr("权限获取成功");
              }
          }

        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Every row and the back image route here through the listener set in OnBindDataWithUi,
        // and the view id picks the action.
        switch (v.getId()) {
            case R.id.rl_phone_settings:
                // The rows pass mode 1 for phone and 2 for password. onActivityResult only acts on
                // request code 1.
                ResetActivity.launch(this,1);
                break;
            case R.id.rl_pwd_settings:
                ResetActivity.launch(this,2);
                break;
            case R.id.rl_authentication:
                // The current bound flag is passed in so the certification screen opens knowing
                // whether the account is already certified.
                CertificationAct.launch(this, BaseApplication.getLocalManager().getLoginBean().isBound());
                break;
            case R.id.rl_clear_cache:
                CleanCacheDialog cleanCacheDialog = new CleanCacheDialog(this);
                cleanCacheDialog.show();
                // The dialog is shown first, then reported to VdsAgent at most once. The checks
                // run in order, and the first matching type sets the flag so the later checks are
                // skipped.
                boolean cacheDialogTracked = false;
                if (VdsAgent.isRightClass("com/peldevex/app/android/dialog/CleanCacheDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) cleanCacheDialog);
                    cacheDialogTracked = true;
                }
                if (!cacheDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CleanCacheDialog", "show",
                        "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) cleanCacheDialog);
                    cacheDialogTracked = true;
                }
                if (!cacheDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CleanCacheDialog", "show",
                        "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) cleanCacheDialog);
                    cacheDialogTracked = true;
                }
                if (!cacheDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CleanCacheDialog", "show",
                        "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) cleanCacheDialog);
                }
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutAct.class));
                break;
            case R.id.rl_logout:
                LogoutDialog logOutDialog = new LogoutDialog(this, this);
                logOutDialog.show();
                // This follows the same show-then-report-once sequence as the cache dialog, this
                // time for the logout dialog.
                boolean logoutDialogTracked = false;
                if (VdsAgent.isRightClass("com/peldevex/app/android/dialog/LogoutDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) logOutDialog);
                    logoutDialogTracked = true;
                }
                if (!logoutDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/LogoutDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) logOutDialog);
                    logoutDialogTracked = true;
                }
                if (!logoutDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/LogoutDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) logOutDialog);
                    logoutDialogTracked = true;
                }
                if (!logoutDialogTracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/LogoutDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) logOutDialog);
                }
                break;
            case R.id.img_back:
                finish();
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Other codes, and any result other than RESULT_OK, fall
        // through with no effect.
        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    // RESULT_OK while logged out is handled as a logout. This screen forwards
                    // RESULT_OK to its own caller and closes itself with onBackPressed.
                    if(!BaseApplication.getLocalManager().isHasLogin()){
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                }
                break;
        }
    }
}
