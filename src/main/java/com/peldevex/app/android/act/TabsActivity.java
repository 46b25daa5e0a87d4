/*
 * Runs a five-tab home screen in which each tab is a MainWebActivity showing a bundled HTML page,
 * with a RadioGroup acting as the tab bar. Checking a radio button switches the TabHost to the
 * matching tag and then calls jsResumeCallBack on that tab's page. Other code drives the screen
 * through two static Handlers. Their integer message codes check a tab, reload every page, show or
 * hide the tab background, request permissions or report the network state. Because the handlers,
 * tabHost, group, groupActivity and mContext are static, they act on whichever instance last ran
 * onCreate. EventBus events carry work from the handlers back onto this instance on the main
 * thread.
 */
package com.peldevex.app.android.act;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.event.PermissionsEvent;
import com.peldevex.app.android.bean.event.SwitchToTabTwoEvent;
import com.peldevex.app.android.dialog.ExitAppDialog;
import com.peldevex.app.android.dialog.PermissionDialog;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.HomePageStartUp;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.UpdataNewVersion;
import com.peldevex.app.android.utils.WebViewUtil;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Implements the permission-result callback itself, so results for request code 321 end in a toast
 * or dialog here.
 */
@SuppressLint("HandlerLeak")
public class TabsActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback {
    private RadioButton rb1,rb2,rb3,rb4,rb5;
    private Intent indexIntent;
    private Intent kjIntent;
    private Intent recomIntent;
    private Intent userCenterIntent;
    private Intent yygouIntent;
    /**
     * The position in this array is the tab's index. reloadAllTab pairs tabsUrl[i] with the i-th
     * tag, and tabsIndexHandler codes 0 to 4 select the tabs in this same order.
     */
    public final static String[] tabsUrl = new String[]{
            "file:///android_asset/www/modules/home.html",              //0 首页
            "file:///android_asset/www/modules/score.html",             //1 比分走势
            "file:///android_asset/www/modules/information_new.html",   //2 资讯
            "file:///android_asset/www/modules/experts_recommend.html", //3 专家推荐
            "file:///android_asset/www/modules/personal_center.html"};  //4 个人中心

    /**
     * These statics are set in onCreate. Until then a tabsIndexHandler message makes group.check
     * throw, and that exception is caught and logged.
     */
    public static TabHost tabHost;
    private static RadioGroup group;
    private static LocalActivityManager groupActivity;
	public static final int MESSAGE_RELOAD_ALL = 2000;
    public static final int MESSAGE_REQUEST_PERMISSIONS = 3000;
    public static Context mContext;
    private View tabBg;
	/**
	 * Codes 1 and 1000 both run checkNetState. MESSAGE_RELOAD_ALL reloads every created tab.
	 * MESSAGE_REQUEST_PERMISSIONS only posts a PermissionsEvent, so the request itself runs on the
	 * registered instance. Other codes are ignored.
	 */
	public static Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
            case MESSAGE_REQUEST_PERMISSIONS:
                EventBus.getDefault().post(new PermissionsEvent());
                break;
			case MESSAGE_RELOAD_ALL:
					reloadAllTab();
				break;
			case 1:
			case 1000:
				checkNetState();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Codes 0 to 4 check a radio button, and the check fires onCheckedChanged, which switches the
	 * tab. For example, code 2 checks btn_yyago and shows "tab_yygou". Codes 100 and 200 become
	 * SwitchToTabTwoEvent, which shows or hides tabBg.
	 */
	public static Handler tabsIndexHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case 0:
                        group.check(R.id.btn_index);
                        break;
                    case 1:
                        group.check(R.id.btn_kj_info);
                        break;
                    case 2:
                        group.check(R.id.btn_yyago);
                        break;
                    case 3:
                        group.check(R.id.btn_recom);
                        break;
                    case 4:
                        group.check(R.id.btn_usercenter);
                        break;
                    case  100:
                        EventBus.getDefault().post(new SwitchToTabTwoEvent(100));
                        break;
                    case 200:
                        EventBus.getDefault().post(new SwitchToTabTwoEvent(200));
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e){
                Log.e("RadioGroupCheckError",String.valueOf(e.getMessage()));
            }


		}
	};
	private boolean notFirstOpen;
    private ExitAppDialog alertDialog;
    private String[] permissions = {"android.permission.CALL_PHONE"};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost);

        // Defaults to true when the launching intent lacks the extra, so only an explicit false
        // marks a first open.
        notFirstOpen = getIntent().getBooleanExtra("notFirstOpen",true);

        tabHost = getTabHost();
        mContext = this;
		// With singleMode false, each tab keeps its own activity, which
		// groupActivity.getActivity(tag) can later fetch. setup must receive this manager before
		// addSpec adds intent-based tabs.
		groupActivity = new LocalActivityManager(this, false);
		groupActivity.dispatchCreate(savedInstanceState);
		tabHost.setup(groupActivity);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            }
        });

        group = (RadioGroup) this.findViewById(R.id.tab_radiogroup);

		// The listener is attached before HomePageStartUp receives the group.
		group.setOnCheckedChangeListener(this);
        HomePageStartUp homePageStartUp = new HomePageStartUp(this, group, notFirstOpen);
        homePageStartUp.queryHomePageStartUp();
		
		Log.d("time1", System.currentTimeMillis() + "set");
		
		// initIntent has to run first, because addSpec reads the intent fields it fills.
		initIntent();
		addSpec();
        rb1 = (RadioButton) findViewById(R.id.btn_index);
        rb2 = (RadioButton) findViewById(R.id.btn_kj_info);
        rb3 = (RadioButton) findViewById(R.id.btn_yyago);
        rb4 = (RadioButton) findViewById(R.id.btn_recom);
        rb5 = (RadioButton) findViewById(R.id.btn_usercenter);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        rb4.setOnClickListener(this);
        rb5.setOnClickListener(this);
         tabBg = findViewById(R.id.tab_bg);

        //注册EventBus
        EventBus.getDefault().register(this);


        UpdataNewVersion.getInstance(this, this).queryUpdataBg();
        UpdataNewVersion.getInstance(this, this).queryPhone();

        // The static flag limits the delayed version check to once per process. The flag is set
        // only when the runnable runs, 500 ms after onCreate.
        if (!BaseApplication.queryNewVersion){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdataNewVersion.getInstance(TabsActivity.this, TabsActivity.this).checkVersion(0);
                    BaseApplication.queryNewVersion = true;
                }
            },500);
        }

        // Device info is sent one second after every onCreate, with no flag guarding it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdataNewVersion.getInstance(TabsActivity.this, TabsActivity.this).sendDevicesInfo();
            }
        },1000);

    }

	/**
	 * 初始化各Activity所需的Intent
	 */
	private void initIntent() {
		// Each intent opens MainWebActivity with a "url" extra from tabsUrl. Only the second tab
		// also gets "tab" set to false.
		String url = tabsUrl[0] ;
		indexIntent = new Intent(this, MainWebActivity.class);
		indexIntent.putExtra("url", url);

		url = tabsUrl[1] ;
		kjIntent = new Intent(this,MainWebActivity.class);
		kjIntent.putExtra("url", url);
		kjIntent.putExtra("tab", false);

        url = tabsUrl[2] ;
        yygouIntent = new Intent(this,MainWebActivity.class);
        yygouIntent.putExtra("url", url);

        url = tabsUrl[3] ;
        recomIntent = new Intent(this,MainWebActivity.class);
        recomIntent.putExtra("url", url);

        url = tabsUrl[4] ;
        userCenterIntent = new Intent(this,MainWebActivity.class);
        userCenterIntent.putExtra("url", url);

	}

	/**
	 * tabhost添加Tab项
	 */
	private void addSpec() {
		// These tag strings must match the ones used in onCheckedChanged, reload and reloadAllTab.
		// Tabs two and three share one icon selector.
		tabHost.addTab(buildTagSpec("tab_index", R.string.tab_homepage, R.drawable.tab_guess_selector, indexIntent));
		tabHost.addTab(buildTagSpec("tab_kj_info", R.string.tab_live, R.drawable.tab_live_selector, kjIntent));
        tabHost.addTab(buildTagSpec("tab_yygou", R.string.tab_zx, R.drawable.tab_live_selector, yygouIntent));
        tabHost.addTab(buildTagSpec("tab_recom", R.string.tab_tj, R.drawable.tab_find_selector, recomIntent));
        tabHost.addTab(buildTagSpec("tab_usercenter", R.string.tab_my, R.drawable.tab_my_selector, userCenterIntent));

	}

	/**
	 * Resolves the label from a string resource and pairs it with the drawable as the tab
	 * indicator. The tab's content is an activity started from the given intent.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable, int icon, final Intent content) {
		return tabHost.newTabSpec(tagName).setIndicator(getResources().getString(tagLable), getResources().getDrawable(icon)).setContent(content);
	}
	
	/**
	 * Back shows the exit dialog, and returning false reports it unhandled; other keys go to the
	 * tab pages. The dialog is created once and reused on later presses.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		if (null == alertDialog){
            alertDialog = new ExitAppDialog(this);
        }
        alertDialog.show();

		return false;
	}

    /**
     * EventBus calls this on the main thread. Index 200 hides tabBg, 100 shows it, and any other
     * index or a null event changes nothing.
     */
    public void onEventMainThread(SwitchToTabTwoEvent event){
        if (event != null){
            if (event.index == 200)
                tabBg.setVisibility(View.GONE);
            if (event.index == 100)
                tabBg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests the permissions listed in UpdataNewVersion with code 321, which
     * onRequestPermissionsResult matches.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(PermissionsEvent event){

                requestPermissions(
                        UpdataNewVersion.permissions,
                        321);
    }

	/**
	 * After the switch, recheckLogin calls jsResumeCallBack on the newly current tab's page, so
	 * every tab change refreshes that page's state.
	 */
	@Override
	@Instrumented
	public void onCheckedChanged(RadioGroup group, int radioButtonID) {
		switch (radioButtonID) {
        case R.id.btn_index:
            tabHost.setCurrentTabByTag("tab_index");
			break;
		case R.id.btn_kj_info:
            tabHost.setCurrentTabByTag("tab_kj_info");
			break;
        case R.id.btn_yyago:
            tabHost.setCurrentTabByTag("tab_yygou");
            break;
        case R.id.btn_recom:
            tabHost.setCurrentTabByTag("tab_recom");
            break;
        case R.id.btn_usercenter:
            tabHost.setCurrentTabByTag("tab_usercenter");
            break;
		default:
			break;
		}
		recheckLogin();
	}



	/**
	 * Only the home button is handled here. Tapping it while home is already the current tab asks
	 * the home page to run jsResumeCallBack.
	 */
	@Override
    @Instrumented
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_index:
                reload(tabsUrl[0]);
                break;
        }
	}

    /**
     * 首页为当前Tab时通知其页面刷新
     */
    private void reload(String url) {
        // Does nothing unless home is the current tab. It also skips the call when the home
        // activity or its jsInterface is null.
        if (tabHost.getCurrentTabTag().equals("tab_index")){
            if (groupActivity.getActivity("tab_index") != null && ((MainWebActivity)groupActivity.getActivity("tab_index")).jsInterface != null)
                ((MainWebActivity)groupActivity.getActivity("tab_index")).jsInterface.jsResumeCallBack();
        }

    }

    /**
     * Casts the current tab's activity to MainWebActivity. This holds because every tab intent
     * targets that class.
     */
    private void recheckLogin(){
        if (((MainWebActivity)groupActivity.getActivity(tabHost.getCurrentTabTag())).jsInterface != null)
            ((MainWebActivity)groupActivity.getActivity(tabHost.getCurrentTabTag())).jsInterface.jsResumeCallBack();
    }
	
	/**
	 * Tag i is paired with tabsUrl[i], so each created page reloads its own start URL. Tabs with
	 * no activity yet in groupActivity are skipped.
	 */
	private static void reloadAllTab(){
        if (groupActivity != null) {
            String[] tags = {"tab_index", "tab_kj_info", "tab_yygou", "tab_recom", "tab_usercenter"};
            for (int i = 0; i < tags.length; i++) {
                MainWebActivity tab = (MainWebActivity) groupActivity.getActivity(tags[i]);
                if (tab != null)
                    tab.mainWebView.loadUrl(tabsUrl[i]);
            }
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops posted events from reaching a destroyed instance. The WebView cache
		// is then cleared through the static context.
		EventBus.getDefault().unregister(this);
        WebViewUtil.clearCache(mContext);
	}

    @Override
    public void onRequestPermissionsResult(
              int requestCode, @NonNull String[] permissions,
              @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 321 is the code used in onEventMainThread(PermissionsEvent). Other codes are left to the
    // superclass.
    if (requestCode == 321) {
          // Check if the only required permission has been granted
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            // Only the first result is read; an empty array, as when the request is interrupted,
            // is skipped.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission has been granted
                    ToastManager.getInstance(this).showSuccessStr("权限获取成功");
            } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt. Only then does the user get feedback: a settings dialog for
                    // READ_EXTERNAL_STORAGE, a failure toast for anything else. If the flag is
                    // true, nothing is shown.
                    boolean gotoSetting = shouldShowRequestPermissionRationale(permissions[0]);

                    if (!gotoSetting){
                        if (permissions[0].equals("android.permission.READ_EXTERNAL_STORAGE")) {
                            PermissionDialog permissionDialog = new PermissionDialog(mContext);
                            permissionDialog.show();
                        } else {
                            ToastManager.getInstance(this).show("权限获取失败");
                        }
                    }

                }
          }
    }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume call here is paired with the pause call in onPause.
        MobclickAgent.onResume(this);
        // Runs the same page callback as recheckLogin, so returning to this screen refreshes the
        // visible tab's page.
        if (((MainWebActivity)groupActivity.getActivity(tabHost.getCurrentTabTag())).jsInterface != null)
            ((MainWebActivity)groupActivity.getActivity(tabHost.getCurrentTabTag())).jsInterface.jsResumeCallBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


	/**
	 * Uses the static mContext, which is the last instance created. With no network it shows an
	 * error toast. On a non-wifi network it suggests enabling wifi. On wifi it shows nothing.
	 */
	private static void checkNetState(){
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext,"当前网络不可用，请先开启网络！", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtils.isWifi(mContext)) {
                Toast.makeText(mContext,"建议开启wifi网络,更省流量哦！加载更流畅！",
                        Toast.LENGTH_SHORT).show();
            }
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
