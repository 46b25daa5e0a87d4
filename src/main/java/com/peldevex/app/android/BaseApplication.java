/*
 * Holds process-wide state in one Application object: the current lottery, the third-party login
 * results, the pick data handed between screens, and the QQ and WeChat API objects. A lifecycle
 * callback keeps a list of live activities in creation order. The static helpers use that list to
 * ask whether a class is open or on top, to finish activities, and to exit. Login data itself is
 * not held here; every login accessor delegates to LocalDataManager. Static getters read instance,
 * so they work only after onCreate has run.
 */
package com.peldevex.app.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.webkit.CookieSyncManager;

import com.peldevex.app.android.act.ToolsAct;
import com.peldevex.app.android.bean.down.ChooseNumBean;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.bean.down.TencentLoginDown;
import com.peldevex.app.android.bean.down.WeChatUserInfoBean;
import com.peldevex.app.android.bean.down.XiaoMiLoginBean;
import com.peldevex.app.android.bean.down.msg.SaleLotMsg;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.manage.LocalDataManager;
import com.peldevex.app.android.manage.SharedPreferenceManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用：全局状态（登录用户、当前彩种、选号数据）、打开的 Activity 栈、QQ/微信接口。
 * 登录状态保存在 LocalDataManager 中。
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate; every static helper that touches activities or preferences
     * dereferences it.
     */
    private static BaseApplication instance;

    private static Handler mainThreadHandler;

    /* 已打开的 Activity，按打开顺序（计时器线程也会读取） */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    /* 客服电话，由广告接口返回 */
    public static String service_phone;

    /* 本次运行已检查过新版本 */
    public static boolean queryNewVersion;

    /* 客服 SDK 已初始化 */
    public static boolean isKFSDK;

    private static Tencent mTencent;

    private static IWXAPI iwxApi;

    /* 选号列表与每注注数，在选号、号码列表页之间传递 */
    private static List<ChooseNumBean> data;

    private static List<String> param;

    /* 玩法类型（EventCode.PLAY_TYPE_*） */
    private static int atLeastWhich;

    /* 当前彩种，默认山东11选5 */
    private SaleLotMsg cur_lot;

    private TencentLoginDown tencentLoginDown;

    private WeChatUserInfoBean weChatLoginBean;

    private XiaoMiLoginBean xiaoMiLoginBean;

    /* 追号参数，交给 H5 追号页 */
    private String reachBackStr;

    /* 最近一次模拟投注 */
    private TestResultUp testResultUp;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so any thread can post UI work through it.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        // A default lottery is set before any activity starts, so getCur_lot returns a value until
        // setCur_lot replaces it.
        cur_lot = new SaleLotMsg();
        cur_lot.setLot_id(22);
        cur_lot.setLot_name("山东");
        cur_lot.setCode_day_count(87);
        // Created once per process and handed out through the static getters, so every screen
        // shares the same QQ and WeChat clients.
        mTencent = Tencent.createInstance(EventCode.QQ_APP_ID, this);
        iwxApi = WXAPIFactory.createWXAPI(this, EventCode.WXAPP_ID, true);
        // CookieSyncManager.getInstance fails unless createInstance has run first, so this is done
        // at startup.
        CookieSyncManager.createInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appended on creation only; bringing an existing activity forward does not move
                // it, so "top" below means the newest live activity.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This is the only place entries leave the list, so a finished activity stays
                // listed until its onDestroy runs.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getApplication() {
        return instance;
    }

    public static LocalDataManager getLocalManager() {
        return LocalDataManager.getsInstance();
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return SharedPreferenceManager.getSharedPreferences(instance);
    }

    /* 主线程 Handler（覆盖 Context 的同名方法，所以不是 static） */
    @Override
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static Tencent getMTencent() {
        return mTencent;
    }

    public static IWXAPI getIWXApi() {
        return iwxApi;
    }

    /* 该类的 Activity 已打开 */
    public static boolean isActivityRunning(Class<?> cls) {
        for (Activity activity : instance.activities) {
            // The class must match exactly, so a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /* 最上层（最后打开、尚未关闭）的 Activity 是该类 */
    public static boolean isTopActivity(String className) {
        // One snapshot is taken so the length and the last element come from the same list state,
        // even while another thread adds or removes entries.
        Object[] opened = instance.activities.toArray();
        return opened.length > 0 && opened[opened.length - 1].getClass().getName().equals(className);
    }

    /* 关闭该类的 Activity */
    public static void removeActivity(Class<?> cls) {
        for (Activity activity : instance.activities) {
            // The loop walks a copy-on-write snapshot, so the removal that follows each finish
            // cannot disturb it.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /* 关闭所有 Activity */
    public static void removeAllActivity() {
        for (Activity activity : instance.activities) {
            activity.finish();
        }
    }

    public static boolean isHasToolsAct() {
        return isActivityRunning(ToolsAct.class);
    }

    /* 关闭打开在选号页之上的 Activity，回到选号页 */
    public static void backToosAct() {
        List<Activity> opened = instance.activities;
        // For a creation order of [Main, ToolsAct, A, B] this finishes B, then A, and stops at
        // ToolsAct; if no ToolsAct is open, every activity is finished.
        for (int i = opened.size() - 1; i >= 0 && !(opened.get(i) instanceof ToolsAct); i--) {
            opened.get(i).finish();
        }
    }

    /* 退出应用 */
    public static void systemExit(Context context) {
        removeAllActivity();
        // The process is killed right after the finish calls, so all static state here is lost
        // too.
        Process.killProcess(Process.myPid());
    }

    public static List<ChooseNumBean> getData() {
        return data;
    }

    public static void setData(List<ChooseNumBean> data) {
        BaseApplication.data = data;
    }

    public static List<String> getParam() {
        return param;
    }

    public static void setParam(List<String> param) {
        BaseApplication.param = param;
    }

    public static int getAtLeastWhich() {
        return atLeastWhich;
    }

    public static void setAtLeastWhich(int atLeastWhich) {
        BaseApplication.atLeastWhich = atLeastWhich;
    }

    public SaleLotMsg getCur_lot() {
        return cur_lot;
    }

    public void setCur_lot(SaleLotMsg cur_lot) {
        this.cur_lot = cur_lot;
    }

    public LoginBean getLoginBean() {
        // Login state goes through LocalDataManager, so what it stores is what these calls return
        // and change.
        return getLocalManager().getLoginBean();
    }

    public void setLoginBean(LoginBean loginBean) {
        getLocalManager().setLoginBean(loginBean);
    }

    public boolean isHas_login() {
        return getLocalManager().isHasLogin();
    }

    public void setHas_login(boolean has_login) {
        getLocalManager().setHasLogin(has_login);
    }

    /* 退出登录：清除本地保存的用户与第三方登录信息 */
    public void logout() {
        // Only the login data is cleared; the current lottery, the chase parameters and the last
        // simulated bet keep their values.
        getLocalManager().clearLocalData();
        tencentLoginDown = null;
        weChatLoginBean = null;
        xiaoMiLoginBean = null;
    }

    public TencentLoginDown getTencentLoginDown() {
        return tencentLoginDown;
    }

    public void setTencentLoginDown(TencentLoginDown tencentLoginDown) {
        this.tencentLoginDown = tencentLoginDown;
    }

    public WeChatUserInfoBean getWeChatLoginBean() {
        return weChatLoginBean;
    }

    public void setWeChatLoginBean(WeChatUserInfoBean weChatLoginBean) {
        this.weChatLoginBean = weChatLoginBean;
    }

    public XiaoMiLoginBean getXiaoMiLoginBean() {
        return xiaoMiLoginBean;
    }

    public void setXiaoMiLoginBean(XiaoMiLoginBean xiaoMiLoginBean) {
        this.xiaoMiLoginBean = xiaoMiLoginBean;
    }

    public String getReachBackStr() {
        return reachBackStr;
    }

    public void setReachBackStr(String reachBackStr) {
        this.reachBackStr = reachBackStr;
    }

    public TestResultUp getTestResultUp() {
        return testResultUp;
    }

    public void setTestResultUp(TestResultUp testResultUp) {
        this.testResultUp = testResultUp;
    }
}
