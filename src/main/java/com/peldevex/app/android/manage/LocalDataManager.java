/*
 * Keeps the app's login and settings values in a SharedPreferences store taken from
 * BaseApplication, behind a single lazily created instance. Field initializers copy some values
 * out of the store once, when the instance is built, and their setters write both the field and
 * the store, so those getters answer from memory. Other getters reread the store on every call.
 * The saved login bean is kept as JSON and turned back into a LoginBean by JsonCommonUtils in the
 * constructor and in getLoginBean, and isHasLogin and getCode rely on that parsed bean.
 * clearLocalData wipes the whole store and resets the cached fields together.
 */
package com.peldevex.app.android.manage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.utils.TimeUtil;
import com.peldevex.app.android.utils.common.JsonCommonUtils;

public class LocalDataManager {
    /**
     * Declared first because field initializers run in declaration order before the constructor
     * body, and the ones below read from sp; placed lower, it would still be null when they run.
     */
    private SharedPreferences sp = BaseApplication.getDefaultSharedPreferences();
    /**
     * Set by getsInstance on its first call and reused after that.
     */
    private static LocalDataManager instance;
    /**
     * Cached once at construction; getVersionCode ignores this field and rereads the store.
     */
    private int versionCode = sp.getInt(SharedPreferenceManager.KEY_versionCode, 0);
    private String token = sp.getString(SharedPreferenceManager.KEY_token, null);
    private String username=sp.getString(SharedPreferenceManager.KEY_username, null);
    private String password=sp.getString(SharedPreferenceManager.KEY_password, null);
    /**
     * Not loaded from the store; within this class only clearLocalData assigns it, and it assigns
     * 0.
     */
    private int roleType;
    private String pic_path;
    private boolean keepPassword=sp.getBoolean(SharedPreferenceManager.KEY_KEEPPASSWORD, false);
    private boolean autoLogin=sp.getBoolean(SharedPreferenceManager.KEY_AUTOLOGIN, false);
    private int upload_img_name=sp.getInt(SharedPreferenceManager.KEY_UPLOAD_IMG_NAME, 0);
    /**
     * Last LoginBean parsed from the stored JSON; null until a non-empty string has been read, and
     * kept even if the stored string later becomes empty.
     */
    private LoginBean loginBean;

    private String user_pic;//用户头像
    /**
     * These third-party fields only mirror the last getter result: their getters always reread the
     * store, and their setters write only the store.
     */
    private String openId;
    private String third_token;
    private String third_refresh_token;
    private String third_login_type;
    /**
     * hasLogin and code are cached at construction; isHasLogin rereads the flag, while getCode
     * answers from the field.
     */
    private boolean hasLogin=sp.getBoolean(SharedPreferenceManager.KEY_HASLOGIN,false);
    private  String code=sp.getString(SharedPreferenceManager.KEY_CODE,null);

    /**
     * Creates the instance on the first call and returns that same one afterwards. The constructor
     * is public as well, and any other instance keeps its own copies of the cached fields.
     */
    public static LocalDataManager getsInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }
        return instance;
    }

    public LocalDataManager(){
        // An absent or empty string leaves loginBean null; a non-empty one is parsed into a
        // LoginBean.
        String loginBeanStr = sp.getString(SharedPreferenceManager.KEY_PHONE_LOGIN_BEAN, null);
        if (!TextUtils.isEmpty(loginBeanStr)){
            loginBean = (LoginBean) JsonCommonUtils.jsonToObject(loginBeanStr, LoginBean.class);
        }
    }

    public String getUsername(){
        return username;
    }



    public int getRoleType() {
        return roleType;
    }


    /**
     * Updates the field first so getToken sees the new value at once; apply() then updates the
     * store in memory immediately and writes it to disk in the background.
     */
    public void setToken(String token) {
        this.token = token;
        SharedPreferences.Editor et = sp.edit();
        et.putString(SharedPreferenceManager.KEY_token,token);
        et.apply();
    }

    public String getToken() {
        return token;
    }

    public void setFirstOpen(boolean isOpen){
        SharedPreferences.Editor et=sp.edit();
        et.putBoolean(SharedPreferenceManager.KEY_FIRST_OPEN,isOpen);
        et.apply();
    }
    public boolean getFirstOpen(){
        return sp.getBoolean(SharedPreferenceManager.KEY_FIRST_OPEN,false);
    }


    public void setFirstInstall(boolean isInstall){
        SharedPreferences.Editor et=sp.edit();
        et.putBoolean(SharedPreferenceManager.KEY_FIRST_INSTALL,isInstall);
        et.apply();
    }
    public boolean getFirstInstall(){
        // Defaults to true, so a store with no entry, such as after clearLocalData, reports a
        // first install; getFirstOpen defaults to false instead.
        return sp.getBoolean(SharedPreferenceManager.KEY_FIRST_INSTALL,true);
    }

    public void setFirstInstallTime(String installTime){
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_FIRST_INSTALL_TIME,installTime);
        et.apply();
    }
    public String getFirstInstallTime(){

        // The TimeUtil fallback is computed on every call, even when a time is stored, and it is
        // never saved, so the result is not fixed until setFirstInstallTime runs.
        return sp.getString(SharedPreferenceManager.KEY_FIRST_INSTALL_TIME, TimeUtil.getDataForTimeEn());
    }


    public void setUsername(String username) {
        this.username = username;
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_username,username);
        et.apply();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_password,password);
        et.apply();
    }

    public int getVersionCode() {
        // Reads the store rather than the versionCode field, so it sees writes from any instance
        // and returns 0 after clearLocalData.
        return sp.getInt(SharedPreferenceManager.KEY_versionCode,0);
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        SharedPreferences.Editor et=sp.edit();
        et.putInt(SharedPreferenceManager.KEY_versionCode,versionCode);
        et.apply();
    }
    //app版本
    public void setVersion(String version) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.PRFERENCE_VERSION, version);
        // commit() writes synchronously on the calling thread and its boolean result is ignored,
        // unlike the apply() used by most setters here, which writes to disk in the background.
        editor.commit();
    }
    public String getVersion() {
        return sp.getString(SharedPreferenceManager.PRFERENCE_VERSION, "1.0.0");
    }
    //图片地址
    public String getPic_path() {
        // Reads the store and returns the empty string when nothing is saved.
        return sp.getString(SharedPreferenceManager.PRFERENCE_PIC_PATH,"");
    }
    public void setPic_path(String path){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.PRFERENCE_PIC_PATH, path);
        editor.commit();
    }


    public void setCode(String code) {
        this.code = code;
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_CODE,code);
        et.apply();
    }

    public String getCode() {
        // Falls back to the cached login bean's code when the field is null or empty. For example,
        // with the field null and loginBean.getCode() returning "A", the result is "A". The
        // fallback is kept in the field but not written to the store, and it uses loginBean as
        // last parsed rather than calling getLoginBean.
        if(TextUtils.isEmpty(code)&&loginBean!=null){
            code=loginBean.getCode();
        }
        return code;
    }




    public boolean isKeepPassword() {
        return keepPassword;
    }

    public void setKeepPassword(boolean keepPassword) {
        this.keepPassword = keepPassword;
        SharedPreferences.Editor et=sp.edit();
        et.putBoolean(SharedPreferenceManager.KEY_KEEPPASSWORD,keepPassword);
        et.apply();
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        SharedPreferences.Editor et=sp.edit();
        et.putBoolean(SharedPreferenceManager.KEY_AUTOLOGIN,autoLogin);
        et.apply();
    }

    public int getUpload_img_name() {
        // Rereads the store on each call, so it sees a value saved by another instance or the 0
        // left by clearLocalData.
        upload_img_name=sp.getInt(SharedPreferenceManager.KEY_UPLOAD_IMG_NAME,0);
        return upload_img_name;
    }

    public void setUpload_img_name(int upload_img_name) {
        this.upload_img_name =  upload_img_name;
        SharedPreferences.Editor et=sp.edit();
        et.putInt(SharedPreferenceManager.KEY_UPLOAD_IMG_NAME, upload_img_name);
        et.apply();
    }

    public String getThird_token() {
        // Returns "" when nothing is saved. Because setThird_token writes only the store, this
        // reread is what makes a new token visible.
        third_token=sp.getString(SharedPreferenceManager.KEY_THIRD_token,"");
        return third_token;
    }

    public void setThird_token(String third_token) {
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_THIRD_token,third_token);
        et.apply();
    }

    public String getThird_refresh_token() {
        third_refresh_token=sp.getString(SharedPreferenceManager.KEY_THIRD_REFRESH_token,"");
        return third_refresh_token;
    }

    public void setThird_refresh_token(String third_refresh_token) {
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_THIRD_REFRESH_token,third_refresh_token);
        et.apply();
    }

    public String getUser_pic() {
        user_pic=sp.getString(SharedPreferenceManager.KEY_user_pic,"");
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_user_pic,user_pic);
        et.apply();
    }

    public String getOpenId() {
        openId=sp.getString(SharedPreferenceManager.KEY_OPEN_ID,"");
        return openId;
    }
    public void setOpenId(String openId) {
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_OPEN_ID,openId);
        et.apply();
    }


    public String getThird_login_type() {
        third_login_type=sp.getString(SharedPreferenceManager.KEY_THIRD_LOGIN_TYPE,"");
        return third_login_type;
    }

    public void setThird_login_type(String third_login_type) {
        SharedPreferences.Editor et=sp.edit();
        et.putString(SharedPreferenceManager.KEY_THIRD_LOGIN_TYPE,third_login_type);
        et.apply();
    }

    public void setHasLogin(boolean hasLogin) {
        SharedPreferences.Editor et=sp.edit();
        et.putBoolean(SharedPreferenceManager.KEY_HASLOGIN,hasLogin);
        et.apply();
    }

    public boolean isHasLogin() {
        // The stored flag alone is not enough. The result is true only when the flag is true and
        // getLoginBean returns a bean, so a saved flag with no saved bean reads as logged out.
        hasLogin=sp.getBoolean(SharedPreferenceManager.KEY_HASLOGIN,false);
        LoginBean loginBean=getLoginBean();
        return loginBean!=null?hasLogin:false;
    }

    public void setLoginBean(LoginBean loginBean) {

        // The bean is stored as a JSON string. The loginBean field is not updated here; it is
        // refreshed on the next getLoginBean call.
        String loginBeanStr= JsonCommonUtils.objectToJson(loginBean);
        SharedPreferences.Editor et = sp.edit();
        et.putString(SharedPreferenceManager.KEY_PHONE_LOGIN_BEAN, loginBeanStr);
        et.apply();
    }



     public void setLoginBea1(LoginBean loginBean) {

        JsonCommonUtils.objectToJson(loginBean);
        SharedPreferences.Editor et = sp.edit();
        // Stores an empty string, which getLoginBean and the constructor treat like no saved bean.
        et.putString(SharedPreferenceManager.KEY_PHONE_LOGIN_BEAN, "");
        et.apply();
    }


    public LoginBean getLoginBean() {

        // A non-empty stored string is parsed again on every call and replaces the field. An
        // absent or empty one returns whatever loginBean already holds, which is null only before
        // any parse or after clearLocalData.
        String loginBeanStr = sp.getString(SharedPreferenceManager.KEY_PHONE_LOGIN_BEAN, null);
        if (!TextUtils.isEmpty(loginBeanStr)){
            loginBean = (LoginBean) JsonCommonUtils.jsonToObject(loginBeanStr, LoginBean.class);
        }
        return loginBean;
    }














    //首次进入时间
    public void setFirstStartTime(long time){
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SharedPreferenceManager.PRFERENCE_FIRST_START_TIME,time);
        editor.commit();
    }


    public void setShowWay(String way){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_SHOW_WAY,way);
        editor.commit();
    }

    /**
     * These display-setting getters return null when nothing has been stored.
     */
    public String getShowWay() {
        return sp.getString(SharedPreferenceManager.KEY_SHOW_WAY, null);
    }


    public void setImgUrlOne(String url){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_IMG_URL_ONE,url);
        editor.commit();
    }
    public String getImgUrlOne(){
        return sp.getString(SharedPreferenceManager.KEY_IMG_URL_ONE,null);
    }


    public void setImgUrlTwo(String url){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_IMG_URL_TWO,url);
        editor.commit();
    }
    public String getImgUrlTwo(){

        return sp.getString(SharedPreferenceManager.KEY_IMG_URL_TWO,null);
    }

    public void setImgToUrl1(String url){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_IMG_TO_URL1,url);
        editor.commit();
    }
    public String getImgToUrl1(){

        return sp.getString(SharedPreferenceManager.KEY_IMG_TO_URL1,null);
    }

    public void setImgToUrl2(String url){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_IMG_TO_URL2,url);
        editor.commit();
    }
    public String getImgToUrl2(){

        return sp.getString(SharedPreferenceManager.KEY_IMG_TO_URL2,null);
    }


    public void setShowTime(String showTime){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_SHOW_TIME,showTime);
        editor.commit();
    }

    public String getShowTime() {
        return sp.getString(SharedPreferenceManager.KEY_SHOW_TIME, null);
    }

    public void setIsSkip(String isSkip){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferenceManager.KEY_IS_SKIP,isSkip);
        editor.commit();
    }

    public String getIsSkip() {
        return sp.getString(SharedPreferenceManager.KEY_IS_SKIP, null);
    }





    public  void clearLocalData(){

        SharedPreferences.Editor et = sp.edit();
        // clear() empties every key in this store, not only login data, so first-install, version
        // and display settings are also reset to their getter defaults.
        et.clear();
        et.apply();

        // The cached fields are reset to match the emptied store. getUsername, getPassword,
        // getToken, isKeepPassword, isAutoLogin and getCode answer from fields and would otherwise
        // return the values from before the clear.
        username=null;
        password=null;
        keepPassword=false;
        autoLogin=false;
        upload_img_name=0;
      loginBean=null;
        user_pic=null;
        hasLogin=false;
        token=null;
        roleType=0;


        third_token=null;
        third_refresh_token=null;
        openId=null;
        third_login_type=null;
        code=null;


    }






}
