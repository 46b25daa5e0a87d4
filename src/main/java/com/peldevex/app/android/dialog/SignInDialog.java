/*
 * Shows a daily sign-in reward dialog built from SignData, with up to eight day slots. initViews
 * fills the slots, highlights the current unclaimed day, marks claimed days, and sets isGet when
 * there is something to claim. A claim click clears and fills the shared HTTP params, registers
 * this dialog for EventCode.HTTP_SIGN_IN and posts the request. onEventRunEnd then swaps to the
 * success panel with the amount and reports the outcome to an optional SignInLinstener. A second
 * button opens the experience page in MainWebActivity.
 */
package com.peldevex.app.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.SignData;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.SignInEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.ui.MainWebActivity;
import com.peldevex.app.android.utils.DynamicDnsUtils;
import com.peldevex.app.android.utils.common.DialogUtils;
import com.peldevex.app.android.utils.common.HttpParamUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SignInDialog extends BaseDialog implements View.OnClickListener, EventManager.OnEventListener{

    /**
     * Used to start MainWebActivity from the experience button.
     */
    private Context context;
    private TextView tvGet;
    private TextView tvAddMoney;
    private LinearLayout llGet;
    private LinearLayout llone;
    private LinearLayout lltwo;
    private LinearLayout llGetMore;

    /**
     * lldays, llusedDays, ivCoins, tvMoneydays and tvTitleMoneydays are parallel lists: index i in
     * each holds the views of day slot i+1.
     */
    private ArrayList<LinearLayout> lldays;
    private ArrayList<LinearLayout> llusedDays;
    private ArrayList<ImageView> ivCoins;

    private ArrayList<TextView> tvMoneydays;
    private ArrayList<TextView> tvTitleMoneydays;
    private RelativeLayout rlGetOk;
    private LinearLayout rlGet;
    private ImageView ivClose;
    /**
     * True only when some entry is current and not yet acquired; onClick sends a claim request
     * only while it is true.
     */
    private boolean isGet;
    private SignData data;

    public SignInDialog(@NonNull Context context, SignData data, boolean isExperience) {
        super(context);
        isGet = false;
        this.context = context;
        this.data = data;
        this.isExperience = isExperience;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_signin,null,false);
        initViews(view);
        return view;
    }

    private boolean isExperience;

    private void initViews(@Nullable View view) {

        // Returning early leaves every view field null and attaches no click listener, so the bare
        // layout shows and no claim can be sent.
        if(view==null || data==null){
            return;
        }
        llGetMore = (LinearLayout) view.findViewById(R.id.ll_get_more);
        llGetMore.setOnClickListener(this);
        tvGet = (TextView) view.findViewById(R.id.tv_get);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        llone = (LinearLayout) view.findViewById(R.id.ll_one);
        lltwo = (LinearLayout) view.findViewById(R.id.ll_two);
        lldays = new ArrayList<>();
        tvMoneydays = new ArrayList<>();
        tvTitleMoneydays = new ArrayList<>();
        rlGetOk = (RelativeLayout) view.findViewById(R.id.rl_get_ok);
        rlGet = (LinearLayout) view.findViewById(R.id.rl_get);

        llGet = (LinearLayout) view.findViewById(R.id.ll_get);
        llGet.setOnClickListener(this);
        tvAddMoney = (TextView) view.findViewById(R.id.tv_add_money);

        ivCoins = new ArrayList<>();
        // The views are added in id order 1 to 8, which gives the index-to-day mapping the loop
        // below relies on.
        ImageView iv1 = (ImageView) view.findViewById(R.id.ic_icon1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.ic_icon2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.ic_icon3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.ic_icon4);
        ImageView iv5 = (ImageView) view.findViewById(R.id.ic_icon5);
        ImageView iv6 = (ImageView) view.findViewById(R.id.ic_icon6);
        ImageView iv7 = (ImageView) view.findViewById(R.id.ic_icon7);
        ImageView iv8 = (ImageView) view.findViewById(R.id.ic_icon8);
        ivCoins.add(iv1);
        ivCoins.add(iv2);
        ivCoins.add(iv3);
        ivCoins.add(iv4);
        ivCoins.add(iv5);
        ivCoins.add(iv6);
        ivCoins.add(iv7);
        ivCoins.add(iv8);


        LinearLayout llday1 =(LinearLayout) view.findViewById(R.id.ll_day1);
        LinearLayout llday2 =(LinearLayout) view.findViewById(R.id.ll_day2);
        LinearLayout llday3 =(LinearLayout) view.findViewById(R.id.ll_day3);
        LinearLayout llday4 =(LinearLayout) view.findViewById(R.id.ll_day4);
        LinearLayout llday5 =(LinearLayout) view.findViewById(R.id.ll_day5);
        LinearLayout llday6 =(LinearLayout) view.findViewById(R.id.ll_day6);
        LinearLayout llday7 =(LinearLayout) view.findViewById(R.id.ll_day7);
        LinearLayout llday8 =(LinearLayout) view.findViewById(R.id.ll_day8);
        lldays.add(llday1);
        lldays.add(llday2);
        lldays.add(llday3);
        lldays.add(llday4);
        lldays.add(llday5);
        lldays.add(llday6);
        lldays.add(llday7);
        lldays.add(llday8);


        TextView tvMoneyday1 =(TextView) view.findViewById(R.id.tv_money_day1);
        TextView tvMoneyday2 =(TextView) view.findViewById(R.id.tv_money_day2);
        TextView tvMoneyday3 =(TextView) view.findViewById(R.id.tv_money_day3);
        TextView tvMoneyday4 =(TextView) view.findViewById(R.id.tv_money_day4);
        TextView tvMoneyday5 =(TextView) view.findViewById(R.id.tv_money_day5);
        TextView tvMoneyday6 =(TextView) view.findViewById(R.id.tv_money_day6);
        TextView tvMoneyday7 =(TextView) view.findViewById(R.id.tv_money_day7);
        TextView tvMoneyday8 =(TextView) view.findViewById(R.id.tv_money_day8);
        tvMoneydays.add(tvMoneyday1);
        tvMoneydays.add(tvMoneyday2);
        tvMoneydays.add(tvMoneyday3);
        tvMoneydays.add(tvMoneyday4);
        tvMoneydays.add(tvMoneyday5);
        tvMoneydays.add(tvMoneyday6);
        tvMoneydays.add(tvMoneyday7);
        tvMoneydays.add(tvMoneyday8);


        TextView tvTitleMoneyday1 =(TextView) view.findViewById(R.id.tv_title_money_day1);
        TextView tvTitleMoneyday2 =(TextView) view.findViewById(R.id.tv_title_money_day2);
        TextView tvTitleMoneyday3 =(TextView) view.findViewById(R.id.tv_title_money_day3);
        TextView tvTitleMoneyday4 =(TextView) view.findViewById(R.id.tv_title_money_day4);
        TextView tvTitleMoneyday5 =(TextView) view.findViewById(R.id.tv_title_money_day5);
        TextView tvTitleMoneyday6 =(TextView) view.findViewById(R.id.tv_title_money_day6);
        TextView tvTitleMoneyday7 =(TextView) view.findViewById(R.id.tv_title_money_day7);
        TextView tvTitleMoneyday8 =(TextView) view.findViewById(R.id.tv_title_money_day8);
        tvTitleMoneydays.add(tvTitleMoneyday1);
        tvTitleMoneydays.add(tvTitleMoneyday2);
        tvTitleMoneydays.add(tvTitleMoneyday3);
        tvTitleMoneydays.add(tvTitleMoneyday4);
        tvTitleMoneydays.add(tvTitleMoneyday5);
        tvTitleMoneydays.add(tvTitleMoneyday6);
        tvTitleMoneydays.add(tvTitleMoneyday7);
        tvTitleMoneydays.add(tvTitleMoneyday8);

        // The used-day overlays follow the same 1-to-8 order, so llusedDays.get(i) marks the same
        // slot as lldays.get(i).
        llusedDays = new ArrayList<>();
        LinearLayout llUsedDay1 = (LinearLayout) view.findViewById(R.id.ll_used_day1);
        LinearLayout llUsedDay2 = (LinearLayout) view.findViewById(R.id.ll_used_day2);
        LinearLayout llUsedDay3 = (LinearLayout) view.findViewById(R.id.ll_used_day3);
        LinearLayout llUsedDay4 = (LinearLayout) view.findViewById(R.id.ll_used_day4);
        LinearLayout llUsedDay5 = (LinearLayout) view.findViewById(R.id.ll_used_day5);
        LinearLayout llUsedDay6 = (LinearLayout) view.findViewById(R.id.ll_used_day6);
        LinearLayout llUsedDay7 = (LinearLayout) view.findViewById(R.id.ll_used_day7);
        LinearLayout llUsedDay8 = (LinearLayout) view.findViewById(R.id.ll_used_day8);

        llusedDays.add(llUsedDay1);
        llusedDays.add(llUsedDay2);
        llusedDays.add(llUsedDay3);
        llusedDays.add(llUsedDay4);
        llusedDays.add(llUsedDay5);
        llusedDays.add(llUsedDay6);
        llusedDays.add(llUsedDay7);
        llusedDays.add(llUsedDay8);

        // Reset here so isGet reflects only the data rendered in this pass.
        isGet = false;
        // data.getData() must hold at most eight entries, because each list holds eight views;
        // slots past the data size keep the layout's own visibility.
        for(int i=0;i<data.getData().size();i++){
            lldays.get(i).setVisibility(View.VISIBLE);
            tvMoneydays.get(i).setText(data.getData().get(i).getBonus());
            // The flags are compared as the exact strings "yes" and "no". Only a day that is
            // current and not acquired gets the silver background, rounded title, blue bonus text
            // and coin icon, and sets isGet.
            if(data.getData().get(i).getIsCurrent().equals("yes")
                    && data.getData().get(i).getIsAcquied().equals("no")){
                lldays.get(i).setBackgroundResource(R.drawable.shape_sign_in_silver);
                tvTitleMoneydays.get(i).setBackgroundResource(R.drawable.shape_corner_up);
                tvMoneydays.get(i).setTextColor(Color.parseColor("#3fb9ff"));
                isGet=true;
                setCoinIcon(isGet, i, ivCoins.get(i));
            }
            // Acquired days get their overlay independently of the current-day check, so earlier
            // claimed days are marked as well.
            if(data.getData().get(i).getIsAcquied().equals("yes")){
                llusedDays.get(i).setVisibility(View.VISIBLE);
            }
        }

        // When no day is claimable, the button is greyed out and relabelled; onClick already
        // ignores it because isGet is false.
        if(!isGet){
            llGet.setBackgroundResource(R.drawable.shape_sign_in_btn_gray);
            tvGet.setText("今日已领取");
        }
    }

    /**
     * Chooses the silver icon by slot index: 0–1 get bigcoin1, 2–3 bigcoin2, 4–5 bigcoin3, and any
     * higher index the bag, so i=3 gives bigcoin2 and i=7 the bag. When isGet is false the icon
     * from the layout is left unchanged.
     */
    private void setCoinIcon(boolean isGet, int i, ImageView ivCoin) {
        if(isGet){
            if(i>=0 && i<=1){
                ivCoin.setImageResource(R.drawable.bigcoin1_silver_p);
            }else if(i>=2 && i<=3){
                ivCoin.setImageResource(R.drawable.bigcoin2_silver_p);
            }else if(i>=4 && i<=5){
                ivCoin.setImageResource(R.drawable.bigcoin3_silver_p);
            }else {
                ivCoin.setImageResource(R.drawable.bag_silver_p);
            }
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.ll_get://领取
                // Clicks on the greyed-out button do nothing, because isGet is false when no day
                // is claimable.
                if(isGet){
                    // The param map is shared through HttpParamUtil, so it is cleared first to
                    // keep earlier request items out of this one.
                    HttpParamUtil.getHttpParam().clear();
                    HttpParamUtil.addParamItem("key", "400013");
                    // Requires a stored login bean, since the user token is read from it directly.
                    HttpParamUtil.addParamItem("user_token", BaseApplication.getInstance().getLoginBean().getUser_token());
                    HttpParamUtil.addParamItem("password", HttpParamUtil.formatUrl(false, true));
                    // The listener is registered before the event is posted so the result can
                    // reach onEventRunEnd.
                    AndroidEventManager.getInstance().addEventListener(EventCode.HTTP_SIGN_IN,this,true);
                    // Posted with a 0L delay, carrying the request URL and the filled param map as
                    // its arguments.
                    AndroidEventManager.getInstance().postEvent(EventCode.HTTP_SIGN_IN, 0L,new Object[]{ DynamicDnsUtils.getInstance().getCOMMON_REQUEST_WEB_DATA_URL(), HttpParamUtil.getHttpParam()});
                }
                break;
            case R.id.ll_get_more://去体验
                Intent intent = new Intent(context,  MainWebActivity.class);
                // No NEW_TASK flag is set here, unlike CallPhoneDialog, so this start relies on
                // context being an Activity.
                intent.putExtra("url","file:///android_asset/www/modules/experience.html?chi=3#/" );
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Only HTTP_SIGN_IN results are handled; its loading indicator is closed before the
        // outcome is examined.
        if(event.getEventCode()== EventCode.HTTP_SIGN_IN){
            DialogUtils.disMissLoading(EventCode.HTTP_SIGN_IN);
            SignInEvent signInEvent = (SignInEvent)event;
            // On a network failure or a response that is not ok, nothing is shown and the listener
            // is not called.
            if(signInEvent.isNetSuccess()){
                if(signInEvent.isOk()){
                    // Flag 1 means success: the claim panel is hidden, the success panel is shown
                    // with the amount from getMsg, and the listener gets true.
                    if(signInEvent.getResult().getFlag()==1){
                        rlGet.setVisibility(View.GONE);
                        rlGetOk.setVisibility(View.VISIBLE);
                        tvAddMoney.setText("银币+"+signInEvent.getResult().getMsg());
                        if(signInLinstener!=null){
                            signInLinstener.onSignInStatus(true);
                        }
                    }else {
                        // Any other flag shows a failure toast and reports false, while the claim
                        // panel stays visible.
                        ToastManager.getInstance(getContext()).show("领取失败！");
                        if(signInLinstener!=null){
                            signInLinstener.onSignInStatus(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Optional; every call checks it for null first.
     */
    private SignInLinstener signInLinstener;

    public void setSignInListener(SignInLinstener signInLinstener){
        this.signInLinstener = signInLinstener;
    }

    /**
     * Tells the caller whether a claim succeeded, called only after a successful network response
     * with an ok status.
     */
    public interface SignInLinstener{
        void onSignInStatus(boolean isSuccess);
    }
}
