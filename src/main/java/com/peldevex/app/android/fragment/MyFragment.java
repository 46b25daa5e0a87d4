/*
 * Drives the account tab: it shows either a login button or the signed-in user's avatar, name and
 * gold and silver balances, and sends taps to login, settings, record and web pages. The @OnClick
 * handlers are wired by MyFragment_ViewBinding, while the avatar and the login button go through
 * this class's onClick. Every onResume repaints the header through initView and, when logged in,
 * posts a QUERY_COIN event whose reply comes back to onEventRunEnd, which formats the amounts with
 * getCoinText. Tapping a gated entry while logged out opens LoginActivity instead. Results return
 * through onActivityResult with request codes 0 and 3, and the phone permission with code 321.
 */
package com.peldevex.app.android.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.SurggestActivity;
import com.peldevex.app.android.act.login.AccoutMessageActivity;
import com.peldevex.app.android.act.login.AccoutSettingActivity;
import com.peldevex.app.android.act.login.BetTranscriptActivity;
import com.peldevex.app.android.act.login.ChangeInfoActivity;
import com.peldevex.app.android.act.login.LoginActivity;
import com.peldevex.app.android.bean.QueryCoinBean;
import com.peldevex.app.android.bean.down.LoginBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.dialog.CallPhoneDialog;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.QueryCoinEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.net.ErrorCode;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.GlideCircleTransform;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Instrumented
public class MyFragment extends Fragment implements View.OnClickListener, EventManager.OnEventListener {
    private Button btnLogin;
    /**
     * Third-party login type that initView reads from local storage; an empty value means phone
     * login.
     */
    private String third_type;
    private ImageView img_account;
    /**
     * Set only after onCreateView has bound the views, because setUserVisibleHint can be called
     * before the view exists.
     */
    private boolean isInit;
    private TextView tv_username;
    private LinearLayout llcoin;
    private View llLine1;
    private TextView tvGldMoney;
    private TextView tvSlvMoney;

    /**
     * The one runtime permission callPhone checks and requests; index 0 is also the entry
     * onRequestPermissionsResult examines.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.frag_my, container, false);
        // Hooks up every @OnClick method below through MyFragment_ViewBinding; the views fetched
        // next are kept as fields for initView and the balance display.
        ButterKnife.bind(this, view);
        img_account = (ImageView) view.findViewById(R.id.img_account);
        tv_username = ((TextView) view.findViewById(R.id.tv_username));
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        llcoin = (LinearLayout) view.findViewById(R.id.ll_coin);
        llLine1 = view.findViewById(R.id.ll_line1);
        tvGldMoney = (TextView) view.findViewById(R.id.tv_gld_money);
        tvSlvMoney = (TextView) view.findViewById(R.id.tv_slv_money);
        // The login button is not in the @OnClick set, so it is routed to onClick(View) here.
        btnLogin.setOnClickListener(this);
        // Runs after all fields are assigned, because initView returns early while the avatar or
        // name view is null.
        initView();
        isInit = true;
        return view;
    }

    // 我的反馈
    @OnClick(R.id.layout_surggest)
    public void doSurggest() {
        startActivity(new Intent(getActivity(), SurggestActivity.class));
    }

    // 投注记录
    @OnClick(R.id.layout_bet)
    public void betTranscript() {
        // Records need an account: logged-out users get LoginActivity with the open animation, the
        // same pattern the other gated entries below follow.
        if (BaseApplication.getLocalManager().isHasLogin()) {
            startActivity(new Intent(getActivity(), BetTranscriptActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    // 娱乐注单
    @OnClick(R.id.layout_recreation)
    public void recreation() {
        if (BaseApplication.getLocalManager().isHasLogin()) {
            Intent intent = new Intent(getActivity(), MainWebActivity.class);
            // The page is a bundled asset that MainWebActivity loads from the url extra; it
            // differs from the next handler's page only in the key value.
            intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=212100");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    // 体验投注记录
    @OnClick(R.id.layout_experience_order)
    public void srecreation() {
        if (BaseApplication.getLocalManager().isHasLogin()) {
            Intent intent = new Intent(getActivity(), MainWebActivity.class);
            intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/lotterybuy/buy_record_zg.html?key=222100");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    // 账户设置
    @OnClick(R.id.img_settings)
    public void accoutSetting() {
        // Request code 3 tells onActivityResult that the settings screen has closed.
        startActivityForResult(new Intent(getActivity(), AccoutSettingActivity.class), 3);
    }

    // 消息中心
    @OnClick(R.id.img_message)
    public void accoutMessage() {
        startActivity(new Intent(getActivity(), AccoutMessageActivity.class));
    }

    // 登陆后头像右边昵称,点击跳转
    @OnClick(R.id.tv_username)
    public void usernameClick() {
        Intent intent = new Intent(getActivity(), ChangeInfoActivity.class);
        // Request code 0 is shared with the avatar tap in onClick; onActivityResult reloads the
        // photo for it.
        startActivityForResult(intent, 0);
    }

    // 免费银币
    @OnClick(R.id.layout_get_coin_free)
    public void getCoinFree() {
        if (BaseApplication.getLocalManager().isHasLogin()) {
            Intent intent = new Intent(getActivity(), MainWebActivity.class);
            intent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    // Gcoin
    @OnClick(R.id.rl_coin_glod)
    public void getGCoin() {
        // Unlike the record entries, the gold and silver pages open without a login check.
        Intent intent = new Intent(getActivity(), MainWebActivity.class);
        intent.putExtra("url", "file:///android_asset/www/static/deprecated/user/user_center_recharge.html");
        startActivity(intent);
    }

    // Scoin
    @OnClick(R.id.rl_coin_silver)
    public void getSCoin() {
        // Same page as getCoinFree, but reached without its login check.
        Intent intent = new Intent(getActivity(), MainWebActivity.class);
        intent.putExtra("url", "file:///android_asset/www/modules/personal.html#/silvercoinsdetail");
        startActivity(intent);
    }

    // 联系客服
    @OnClick(R.id.layout_phone_service)
    public void callPhone() {
        // Below Android 6.0 CALL_PHONE is granted at install, so the runtime check only runs from
        // M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = ContextCompat.checkSelfPermission(getContext(), permissions[0]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // 暂无权限  去申请这个权限
                requestPermissions(permissions, 321);
                // Returns without showing the dialog; onRequestPermissionsResult only shows a
                // toast, so the user has to tap again to reach the dialog.
                return;
            }
        }
        // With no service number on the application object, the tap does nothing.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().service_phone)) {
            CallPhoneDialog dialog = new CallPhoneDialog(getActivity());
            dialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // Each check asks VdsAgent whether CallPhoneDialog.show() matches the given base type;
            // the tracked flag lets only the first match report, so the show is counted once.
            if (VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show", "()V",
                    "android/widget/Toast")) {
                // Casting through Object lets this compile for any type; the branch runs only when
                // isRightClass matched that type.
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/dialog/CallPhoneDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }


    /**
     * Repaints the header from the login state: logged in shows avatar, username and the coin row
     * and hides the login button, logged out does the reverse. It runs from onCreateView, every
     * onResume and after a failed coin query.
     */
    public void initView() {
        // Guards calls made while the views are not bound; no other view is touched then.
        if (img_account == null || tv_username == null) {
            return;
        }
        if (BaseApplication.getLocalManager().isHasLogin()) {
            // 有没有登陆过
            third_type = BaseApplication.getLocalManager().getThird_login_type();
            if (TextUtils.isEmpty(third_type)) {
                // 手机登陆
                LoginBean loginBean = BaseApplication.getInstance().getLoginBean();
                if (loginBean != null) {
                    tv_username.setText(loginBean.getNick_name());
                    llcoin.setVisibility(View.VISIBLE);
                    llLine1.setVisibility(View.VISIBLE);
                }
            } else if (third_type.equals("QQ")) {
                // qq登陆
                BaseApplication.getInstance().getTencentLoginDown().setNickname(BaseApplication.getLocalManager().getUsername());
                BaseApplication.getInstance().getTencentLoginDown().setFigureurl_qq_2(BaseApplication.getLocalManager().getUser_pic());
                BaseApplication.getInstance().getTencentLoginDown().setAccess_token(BaseApplication.getLocalManager().getThird_token());
                BaseApplication.getInstance().getTencentLoginDown().setOpenid(BaseApplication.getLocalManager().getOpenId());
            } else if (third_type.equals("WeChat")) {
                // 微信登陆
                BaseApplication.getInstance().getWeChatLoginBean().setNickname(BaseApplication.getLocalManager().getUsername());
                BaseApplication.getInstance().getWeChatLoginBean().setHeadimgurl(BaseApplication.getLocalManager().getUser_pic());
                BaseApplication.getInstance().getWeChatLoginBean().setAccess_token(BaseApplication.getLocalManager().getThird_token());
                BaseApplication.getInstance().getWeChatLoginBean().setOpenid(BaseApplication.getLocalManager().getOpenId());
            } else if (third_type.equals("XiaoMi")) {
                // 小米登陆
                BaseApplication.getInstance().getXiaoMiLoginBean().setMiliaoNick(BaseApplication.getLocalManager().getUsername());
                BaseApplication.getInstance().getXiaoMiLoginBean().setMiliaoIcon(BaseApplication.getLocalManager().getUser_pic());
                BaseApplication.getInstance().getXiaoMiLoginBean().setOpenId(BaseApplication.getLocalManager().getOpenId());
            }

            // The avatar always comes from the phone-login bean, whatever the login type; Glide
            // crops it round and shows the default icon while loading or on error.
            String icon = BaseApplication.getInstance().getLoginBean().getPhoto();
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(BaseApplication.getApplication()).load(icon).transform(new GlideCircleTransform( BaseApplication.getApplication()) ).dontAnimate()
                        .placeholder(R.drawable.icon_account_touxiang).error(R.drawable.icon_account_touxiang)
                        .into(img_account);
            } else {
                img_account.setImageResource(R.drawable.icon_account_touxiang);
            }
            // The stored username is set for every login type, replacing the nick name set above
            // for phone login.
            tv_username.setText(BaseApplication.getLocalManager().getUsername());
            btnLogin.setVisibility(View.GONE);
            tv_username.setVisibility(View.VISIBLE);
            llcoin.setVisibility(View.VISIBLE);
            llLine1.setVisibility(View.VISIBLE);
        } else {
            tv_username.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            llcoin.setVisibility(View.GONE);
            llLine1.setVisibility(View.GONE);
        }

        // Set again on every call; the avatar tap is handled in onClick.
        img_account.setOnClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isInit) {
            if (isVisibleToUser) {
            }
        }
    }

    /**
     * Builds the balance request and posts it as an event; the reply arrives in onEventRunEnd.
     */
    public void queryCoin() {
        // The parameter holder is reached through static calls and reused, so it is cleared before
        // this request's items go in.
        HttpParamUtil.getHttpParam().clear();
        HttpParamUtil.addParamItem("key", "410001");
        HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
        HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
        // The fragment registers for QUERY_COIN before posting, so a listener is in place when the
        // reply runs.
        AndroidEventManager.getInstance().addEventListener(EventCode.QUERY_COIN, this, true);
        // The request URL and the parameter map are passed as the event's arguments.
        AndroidEventManager.getInstance().postEvent(EventCode.QUERY_COIN, 0L, new Object[]{DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to tracking before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        // The avatar opens profile editing with request code 0 when logged in, otherwise the login
        // screen.
        case R.id.img_account:
            if (BaseApplication.getLocalManager().isHasLogin()) {
                Intent intent = new Intent(getActivity(), ChangeInfoActivity.class);
                startActivityForResult(intent, 0);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_open, 0);
            }
            break;
        case R.id.btn_login:
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_open, 0);
            break;

        }
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Only QUERY_COIN replies are handled; the loading dialog keyed by that code is dismissed
        // before the result is checked.
        if (event.getEventCode() == EventCode.QUERY_COIN) {
          DialogUtils.disMissLoading(EventCode.QUERY_COIN);

          QueryCoinEvent queryCoinEvent = (QueryCoinEvent) event;
          // Network failures and not-ok results change nothing, so the balances shown last stay on
          // screen.
          if(queryCoinEvent.isNetSuccess() && queryCoinEvent.isOk()){
              // Flag 1 is the success path. The balances arrive as strings and must parse as
              // numbers, since Float.parseFloat throws otherwise. Any other flag shows that error
              // code's toast and repaints the header.
              if(queryCoinEvent.getResult().getFlag() == 1){
                  QueryCoinBean bean = (QueryCoinBean) queryCoinEvent.getResult().getMsg();
                  float gold = Float.parseFloat(bean.getGld_money());
                  float slv = Float.parseFloat(bean.getSlv_money());
                  tvGldMoney.setText(getCoinText(gold));
                  tvSlvMoney.setText(getCoinText(slv));
              }else{
                  ErrorCode.getInstace().showErrorCodeToast(queryCoinEvent.getResult().getError_code());
                  initView();
              }
          }
        }
    }

    /**
     * Shortens an amount for display in units of 万 (10,000) and 亿 (100,000,000); negatives and NaN
     * fall through to the last else and show 0.
     */
    public String getCoinText(float money) {
        String s;
        //没有万
        if (money >= 0 && money < 10000) {
            // Below 10,000 the value is truncated, e.g. 5000.7 gives 5000.
            s = (int) money + "";
        } else if (money >= 10000 && money < 100000) {
            // E.g. 12345 / 10000 = 1.2345, formatted as 1.23 and shown as 1.23万; 12000 gives 1.20
            // and shows 1.2万; 10000 gives 1.00 and shows 1万.
            float newMoney = money / (float) 10000;
            // Locale.US fixes the decimal separator to a dot, which the split on the next lines
            // depends on; a comma separator would leave a single element, and strs[1] would throw.
            DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
            String p = decimalFormat.format(newMoney);
            String[] strs = p.split("\\.");
            // Trailing zeros are dropped one place at a time: a 0 in the second place drops that
            // digit, and 0 in both places drops the point as well.
            if (strs[1].charAt(1) == '0') {
                if (strs[1].charAt(0) == '0') {
                    s = strs[0] + "万";
                } else {
                    s = strs[0] + "." + strs[1].charAt(0) + "万";
                }
            } else {
                s = p + "万";
            }
        } else if (money >= 100000 && money < 1000000) {
            // Same trimming as the band above, e.g. 123456 gives 12.35万 and 150000 gives 15万.
            float newMoney = money / (float) 10000;
            DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
            String p = decimalFormat.format(newMoney);
            String[] strs = p.split("\\.");
            if (strs[1].charAt(1) == '0') {
                if (strs[1].charAt(0) == '0') {
                    s = strs[0] + "万";
                } else {
                    s = strs[0] + "." +strs[1].charAt(0) + "万";
                }
            } else {
                s = p + "万";
            }
        } else if (money >= 1000000 && money < 100000000) {
            // From a million up the count of 万 is truncated with no decimals, e.g. 1,234,567 gives
            // 123万.
            int newMoney = (int) (money / (float) 10000);
            s = newMoney + "万";
        } else if (money >= 100000000) {
            // E.g. 350,000,000 gives 3亿; the remainder is dropped.
            int newMoney = (int) (money / (float) 100000000);
            s = newMoney + "亿";
        } else {
            s = "0";
        }
        return s;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Each return to the screen repaints the header and, when logged in, refreshes the
        // balances.
        initView();
        // This login check reads the application object, whereas initView reads the local manager.
        if(BaseApplication.getInstance().isHas_login()){
            queryCoin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from profile editing (avatar or name tap). The photo may have changed, so
        // it is reloaded the same way initView does it.
        if (requestCode == 0) {
            String icon = BaseApplication.getInstance().getLoginBean().getPhoto();
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(BaseApplication.getApplication()).load(icon).transform(new GlideCircleTransform( BaseApplication.getApplication()) ).dontAnimate()
                        .placeholder(R.drawable.icon_account_touxiang).error(R.drawable.icon_account_touxiang)
                        .into(img_account);
            } else {
                img_account.setImageResource(R.drawable.icon_account_touxiang);
            }

        } else if (requestCode == 3) {
            // 从设置界面回来
            if (BaseApplication.getInstance().getLoginBean() == null || TextUtils.isEmpty(BaseApplication.getInstance().getLoginBean().getPhoto())) {
                // Falls back to the default icon when the login bean or its photo is gone; the
                // rest of the header is repainted by initView in onResume.
                img_account.setImageResource(R.drawable.icon_account_touxiang);
            }
        }
    }


    // 系统权限申请
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the code callPhone requests with.
        if (requestCode == 321) {
            // An empty result array means the request was interrupted, so no toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission Denied
                    boolean shouldShow = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!shouldShow) {
                        ToastManager.getInstance(getContext()).show("权限获取失败");
                    }
                } else {
                    ToastManager.getInstance(getContext()).showSuccessStr("权限获取成功");
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking is told about the change after the framework has applied it.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking hook runs after the framework pause.
        VdsAgent.onFragmentPause(this);
    }
}
