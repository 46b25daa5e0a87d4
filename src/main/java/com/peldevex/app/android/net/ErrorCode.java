/*
 * Turns server error code strings into toast messages for the user. getInstace creates the single
 * instance once and looks up the ToastManager stored beside it; showErrorCodeToast switches on the
 * code and shows the matching Chinese text. The expired-login code also logs the user out through
 * BaseApplication. ErrorCode11, ErrorCode30 and any code without a case show nothing.
 */
package com.peldevex.app.android.net;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.manage.ToastManager;

public class ErrorCode {
    /**
     * Constant numbers do not track code values (ErrorCode7 is "911018", ErrorCode22 is "911001",
     * no ErrorCode17), so match codes by value, not by name.
     */
    public static final String ErrorCode1 = "910001";//系统异常
    public static final String ErrorCode2 = "910002";//数据不存在
    public static final String ErrorCode3 = "911003";//手机号已注册
    public static final String ErrorCode4 = "911004";//第三方登陆已绑定手机号
    public static final String ErrorCode5 = "911005";//请输入正确的手机号
    public static final String ErrorCode6 = "911006";//密码错误
    public static final String ErrorCode7 = "911018";//第三方id不存在
    public static final String ErrorCode8 = "911007";//不能重复发验证码，请1分钟后再试
    public static final String ErrorCode9 = "911008";//发送短信过多，请1小时后再试
    public static final String ErrorCode10 = "911009";//短信通知发送失败
    public static final String ErrorCode11 = "911010";
    public static final String ErrorCode12 = "911011";//验证码已失效，请重发
    public static final String ErrorCode13 = "911012";//手机号不一致
    public static final String ErrorCode14 = "911013";//操作次数过多
    public static final String ErrorCode15 = "911014";//验证码不正确
    public static final String ErrorCode16 = "911015";//用户名重复
    public static final String ErrorCode18 = "911016";//身份证重复
    public static final String ErrorCode19 = "911017";//上传图片文件空
    public static final String ErrorCode20 = "511001";//账号不存在
    public static final String ErrorCode21 = "911019";//第三方类型已绑定一个账号
    public static final String ErrorCode22 = "911001";//手机号没有注册
    public static final String ErrorCode23 = "911002";//手机号未绑定
    public static final String ErrorCode24 = "911020";//用户登陆状态失效
    public static final String ErrorCode25 = "910003";//签名校验失败
    public static final String ErrorCode26 = "911021";//该账户已被绑定
    public static final String ErrorCode27 = "911022";//账号已被绑定，请换一个账号
    public static final String ErrorCode28 = "911023";//您已经签过到了
    public static final String ErrorCode29 = "911024";//身份证已被绑定
    public static final String ErrorCode30 = "911025";
    public static final String EroorCode31 = "911026";//请输入当前的账号的手机号码

    /**
     * showErrorCodeToast uses the static toastManager, which only getInstace assigns, so obtain
     * instances through getInstace rather than new.
     */
    private static ErrorCode errorCode;
    private static ToastManager toastManager;
    /**
     * Locks on the class on every call, so creation and the ToastManager lookup happen exactly
     * once even with concurrent first callers.
     */
    public static ErrorCode getInstace(){
        synchronized (ErrorCode.class){
            if (errorCode==null){
                errorCode = new ErrorCode();
                toastManager = ToastManager.getInstance(BaseApplication.getInstance());
            }
            return errorCode;
        }
    }

    /**
     * A String switch compares with equals, so a null code throws NullPointerException; codes with
     * no case fall to default and show nothing.
     */
    public void showErrorCodeToast(String code){
        switch (code) {
            case ErrorCode1:
                toastManager.show("系统异常");
                break;
            case ErrorCode2:
                toastManager.show("数据不存在");
                break;
            case ErrorCode3:
                toastManager.show("手机号已注册");
                break;
            case ErrorCode4:
                toastManager.show("第三方登陆已绑定手机号");
                break;
            case ErrorCode5:
                toastManager.show("请输入正确的手机号");
                break;
            case ErrorCode6:
                toastManager.show("密码错误");
                break;
            case ErrorCode7:
                toastManager.show("第三方id不存在");
                break;
            case ErrorCode8:
                toastManager.show("不能重复发验证码，请1分钟后再试");
                break;
            case ErrorCode9:
                toastManager.show("发送短信过多，请1小时后再试");
                break;
            case ErrorCode10:
                toastManager.show("短信通知发送失败");
                break;
            case ErrorCode12:
                toastManager.show("验证码失效，请重获验证码");
                break;
            case ErrorCode13:
                toastManager.show("手机号码不一致");
                break;
            case ErrorCode14:
                toastManager.show("操作次数太多");
                break;
            case ErrorCode15:
                toastManager.show("验证码不正确");
                break;
            case ErrorCode16:
                toastManager.show("用户名重复");
                break;
            case ErrorCode18:
                toastManager.show("身份证重复");
                break;
            case ErrorCode19:
                toastManager.show("上传图片文件为空");
                break;
            case ErrorCode20:
                toastManager.show("用户不存在");
                break;
            case ErrorCode21:
                toastManager.show("该第三方登陆类型已绑定一个账户");
                break;
            case ErrorCode22:
                toastManager.show("手机号不存在");
                break;
            case ErrorCode23:
                toastManager.show("手机号未绑定");
                break;
            case ErrorCode24:
                toastManager.show("用户登陆状态失效,请重新登陆");
                // The only case with a side effect beyond the toast: it also ends the session
                // through the application.
                BaseApplication.getInstance().logout();
                break;
            case ErrorCode25:
                toastManager.show("签名校验失败");
                break;
            // 911021 and 911022 share one message.
            case ErrorCode26:
            case ErrorCode27:
                toastManager.show("账号已被绑定，请换一个账号");
                break;
            case ErrorCode28:
                toastManager.show("您已经签过到了");
                break;
            case ErrorCode29:
                toastManager.show("身份证已被绑定");
                break;
            case EroorCode31:
                toastManager.show("请输入当前账号手机号码");
                break;
            // Listed only to fall through to default, so 911025 shows nothing.
            case ErrorCode30:
            default:
                break;
        }
    }
}
