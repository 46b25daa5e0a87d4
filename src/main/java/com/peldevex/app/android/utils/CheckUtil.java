/*
 * Validates phone, verification code, password and nickname input for account forms. Each check
 * shows a toast naming the first problem and returns false, or returns true when everything
 * passes. Checks run in a fixed order and stop at the first failure, so at most one message
 * appears. Most messages come from string resources through ToastUtil, while the password length
 * message goes through ToastManager.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.peldevex.app.android.R;
import com.peldevex.app.android.manage.ToastManager;

public class CheckUtil {

    /*
    * 检查手机号，验证码，密码
    * */
    public static Boolean checkAll(String phone, String pwd, String yzm, Context context) {
        // The order is empty phone, phone format, empty code, then password. For example, a valid
        // phone with an empty code and an empty password reports only the missing code.
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, context.getString(R.string.check_phone_null));
            return false;
        }else if(!StringUtil.isMobileNO(phone) || phone.length() != 11) {
            ToastUtil.showToast(context, context.getString(R.string.check_phone_wrong));
            return false;
        }else if(TextUtils.isEmpty(yzm)) {
            ToastUtil.showToast(context, context.getString(R.string.check_yzm_null));
            return false;
        } else {
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(context,context.getString(R.string.check_pwd_null));
                return false;
            } else if (pwd.length() < 6){
                ToastManager.getInstance(context).show("请输入6-20位密码");
                return false;
            }else {
                return true;
            }

        }


    }

    /*
       * 检查手机号，密码
       * */
    public static Boolean checkAll(String phone, String pwd,Context context) {

        // A null phone or null pwd skips that field entirely, so a caller can validate just one
        // field by passing null for the other. An empty string still fails.
        if(phone != null){
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showToast(context,context.getString(R.string.check_phone_null));
                return false;
            }else if(!StringUtil.isMobileNO(phone) || phone.length() != 11){
                ToastUtil.showToast(context,context.getString(R.string.check_phone_wrong));
                return false;
            }
        }
        if(pwd != null){
            if(TextUtils.isEmpty(pwd)){
                ToastUtil.showToast(context,context.getString(R.string.check_pwd_null));
                return false;
            }else {
                if (pwd.length() < 6){
                    ToastManager.getInstance(context).show("请输入6-20位密码");
                    return false;
                }
            }
        }
        // Reached when every non-null field passed, including when both fields are null.
        return true;
    }


    /**
     * A null or empty password passes here; only a non-empty one shorter than 6 characters fails.
     */
    public static boolean checkPwd(String pwd,Context context){
        if(!TextUtils.isEmpty(pwd)){
                if(TextUtils.isEmpty(pwd)){
                    ToastUtil.showToast(context,context.getString(R.string.check_pwd_null));
                    return false;
                }else {
                    if (pwd.length() < 6){
                        ToastManager.getInstance(context).show("请输入6-20位密码");
                        return false;
                    }
                }
        }
        return true;
    }


    /**
     * Checks old, new and repeated password for presence in that order, then the length of the new
     * one, then that both new entries match. pwdTwo's length is covered by the equality test.
     */
    public static boolean checkPwd(String oldPwd, String pwdOne, String pwdTwo, Context context){
        if(TextUtils.isEmpty(oldPwd)){
            ToastManager.getInstance(context).show(R.string.check_old_pwd_null);
            return false;
        }
        if(TextUtils.isEmpty(pwdOne)){
            ToastManager.getInstance(context).show(R.string.check_new_pwd_null);
            return false;
        }
        if(TextUtils.isEmpty(pwdTwo)){
            ToastManager.getInstance(context).show(R.string.check_new_pwd_again_null);
            return false;
        }
        if(pwdOne.length() < 6){
            ToastManager.getInstance(context).show("请输入6-20位密码");
            return false;
        }
        if(!pwdOne.equals(pwdTwo)){
            ToastManager.getInstance(context).show(R.string.check_pwd_wrong);
            return false;
        }
        return true;
    }

    /**
     * True for any non-empty name, including one made only of spaces, since nothing is trimmed.
     */
    public static boolean checkNickName(String nickName){
        if(!TextUtils.isEmpty(nickName)){
            return true;
        }
        return false;
    }

}
