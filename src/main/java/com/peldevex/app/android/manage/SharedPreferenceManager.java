/*
 * Holds the key strings under which the app's values are saved in SharedPreferences, and opens the
 * store named by SP_NAME. Each value lives under exactly one key, so the strings must stay unique
 * and unchanged. Renaming a key leaves data saved under the old string unreachable, and two equal
 * keys would overwrite each other.
 */
package com.peldevex.app.android.manage;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 保存本地数据
 */
public class SharedPreferenceManager {
    /**
     * Name of the preferences file that getSharedPreferences opens.
     */
    public static final String SP_NAME = "com.micai.caimi.app.sp";


    public static final String KEY_username="com.micai.caimi.app.sp.username";//用户名

    public static final String KEY_password="com.micai.caimi.app.sp.password";//密码

    public static final String KEY_token="com.micai.caimi.app.sp.token";

    public static final String KEY_KEEPPASSWORD="com.micai.caimi.app.sp.keeppassword";//保存密码

    public static final String KEY_AUTOLOGIN="com.micai.caimi.app.sp.autologin";//自动登录

    public static final String KEY_ROLE_TYPE = "com.micai.caimi.app.sp.roletype";

    public static final String KEY_UPLOAD_IMG_NAME="com.micai.caimi.app.sp.upload_img_name";

    /**
     * Holds a whole LoginBean serialised to one JSON string, not its separate fields.
     */
    public static final String KEY_PHONE_LOGIN_BEAN = "com.micai.caimi.app.sp.phone_login_bean";





    public static final String KEY_user_pic="com.micai.caimi.app.sp.userpic";//三方头像
    public static final String KEY_THIRD_token="com.micai.caimi.app.sp.thirdtoken";//三方token
    public static final String KEY_THIRD_REFRESH_token="com.micai.caimi.app.sp.thirdrefreshtoken";//三方刷新token
    public static final String KEY_OPEN_ID="com.micai.caimi.app.sp.openid";

    public static final String KEY_THIRD_LOGIN_TYPE="com.micai.caimi.app.sp.thirdlogintype";
    /**
     * Each key must always be read with the same typed getter it was written with;
     * SharedPreferences throws ClassCastException when, for example, a boolean key is read with
     * getString.
     */
    public static final String KEY_HASLOGIN="com.micai.caimi.app.sp.haslogin";//是否登录

    //first_open和first_install状态
    public static final String KEY_FIRST_OPEN="com.micai.caimi.app.first_open1";
    public static final String KEY_FIRST_INSTALL="com.micai.caimi.app.first_install";//第一次安装
    public static final String KEY_FIRST_INSTALL_TIME="com.micai.caimi.app.first_install_time";



    public static  final  String KEY_IS_SKIP="com.micai.caimi.app.sp.is_skip";//是否跳转
    public static final String KEY_SHOW_WAY="com.micai.caimi.app.sp.show_way";//显示方式
    public static final String KEY_SHOW_TIME="com.micai.caimi.app.sp.show_time";//显示时间
    public static final  String KEY_IMG_URL_ONE="com.micai.caimi.app.sp.img_url_one";//第一张图的地址
    public static final  String KEY_IMG_URL_TWO="com.micai.caimi.app.sp.img_url_two";//第二张图的地址
    public static final  String KEY_IMG_TO_URL1="com.micai.caimi.app.sp.img_to_url1";//第一张图的地址
    public static final  String KEY_IMG_TO_URL2="com.micai.caimi.app.sp.img_to_url2";//第二张图的地址

    public static final String KEY_CODE="com.micai.caimi.app.sp_code";//code


    /**
     * These PRFERENCE_ and KEY_version fields are not final, so they are not compile-time
     * constants; assigning to one changes the key used by every later read and write.
     */
    public static String PRFERENCE_FIRST_START_TIME = "first_start_time";//首次启动时间
    public static String PRFERENCE_VERSION_CODE = "version_code";//app版本号
    public static String PRFERENCE_VERSION = "version";//app版本号
    public static String PRFERENCE_PIC_PATH = "pic_path";//图片地址
    public static String KEY_versionCode="com.micai.caimi.app.sp.versionCode";//app版本号
    public static String KEY_versionId="com.micai.caimi.app.sp.versionId";
    public static String KEY_versionDeleted="com.micai.caimi.app.sp.versionDeleted";
    public static String KEY_versionVersion="com.micai.caimi.app.sp.versionVersion";
    public static String KEY_versionSupportVersion="com.micai.caimi.app.sp.versionSupportVersion";
    public static String KEY_versionAppType="com.micai.caimi.app.sp.versionAppType";
    public static String KEY_versionOsType="com.micai.caimi.app.sp.versionOsType";
    public static String KEY_versionStatus="com.micai.caimi.app.sp.versionStatus";
    public static String KEY_versionDescription="com.micai.caimi.app.sp.versionDescription";
    public static String KEY_versionDownloadUrl="com.micai.caimi.app.sp.versionDownloadUrl";



    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. Repeated calls with the same name return the
        // same SharedPreferences object, so all callers share its in-memory values.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
