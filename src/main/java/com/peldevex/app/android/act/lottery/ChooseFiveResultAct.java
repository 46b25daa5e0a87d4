/*
 * Fetches one test result for the lottery code passed in its intent and shows it as two blocks of
 * counts, fees and profits, with buttons that open detail screens. setView binds the views, checks
 * the network, reads the "code" extra and calls loadData. loadData runs the request on an IO
 * thread and handles its callbacks on the main thread. A successful onNext stores msg, reveals the
 * layout and calls setData, which fills the text views and caches the interval counts. The three
 * image click handlers read msg.test_winning_no, so they depend on msg having been set by a
 * successful load.
 */
package com.peldevex.app.android.act.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.ChooseFiveResulBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.ColorPhrase;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChooseFiveResultAct extends MyBaseActivity {
    /**
     * Null until onNext parses a response with flag 1 and a non-null msg; after that it is read by
     * setData and by every click handler.
     */
    private ChooseFiveResulBean.Msg msg;
    /**
     * Taken from the "code" extra and sent both to the request and to each detail screen.
     */
    private String code;
    /**
     * Set by setData from msg's interval counts; beitounumber and bettingnumber are passed on as
     * the "number" extra.
     */
    private String winnumber, beitounumber, bettingnumber;

    @BindView(R.id.tvwincount)
    TextView tvwincount;
    @BindView(R.id.tvprizecount)
    TextView tvprizecount;
    @BindView(R.id.tvmulcount)
    TextView tvmulcount;

    @BindView(R.id.tvBetFee)
    TextView tvBetFee;
    @BindView(R.id.tvBetProfit)
    TextView tvBetProfit;

    @BindView(R.id.tvMulFee)
    TextView tvMulFee;
    @BindView(R.id.tvMulProfit)
    TextView tvMulProfit;

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;


    /**
     * ChooseFiveWinAct reads "test_no" and "code" back from its intent, so these extra keys must
     * match the ones it reads.
     */
    @OnClick(R.id.imgWin)
    public void onClick() {
        Intent intent = new Intent(this, ChooseFiveWinAct.class);
        intent.putExtra("test_no", msg.test_winning_no);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    /**
     * Opens the same screen as betting() but with id 2 and the multiple-interval count; the id is
     * all that tells the two cases apart there.
     */
    @OnClick(R.id.imgBeitou)
    public void beitou() {
        Intent intent = new Intent(this, BettingScopeAct.class);
        intent.putExtra("test_no", msg.test_winning_no);
        intent.putExtra("number", beitounumber);
        intent.putExtra("id", 2);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    /**
     * Mirrors beitou() with id 1 and the note-interval count.
     */
    @OnClick(R.id.imgBetting)
    public void betting() {
        Intent intent = new Intent(this, BettingScopeAct.class);
        intent.putExtra("test_no", msg.test_winning_no);
        intent.putExtra("number", bettingnumber);
        intent.putExtra("id", 1);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @OnClick(R.id.btnback)
    public void back() {
        finish();
    }

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_choose_five_result);
        ButterKnife.bind(this);
        initToolbar("测试结果", false, null);
        // With no network only a dialog is shown: code is never read and no request is sent, so
        // the result layout is never made visible.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            if (getIntent() != null) {
                code = getIntent().getStringExtra("code");
                loadData();
            }
        }
    }


    /**
     * The request takes fixed arguments plus code. subscribeOn moves the network call to an IO
     * thread, and observeOn brings the callbacks back to the main thread so they can touch views.
     */
    private void loadData() {
        HttpCore.getInstance(this).getLotteryAPI().getTestResult("200010", 22, 22003, code, 2, 1, 1, 1000)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingIndicatorView.show();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // The indicator is hidden on both completion and error, so it does not
                        // spin after a failed or empty response.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        showDialog(getResources().getString(R.string.error_request));
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body is ignored without any message. A body with no "flag" text
                        // gets the error dialog. A body that contains "flag" but is not valid JSON
                        // only logs a stack trace.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                if (!s.contains("flag")) {
                                    showDialog(getResources().getString(R.string.error_request));
                                } else {
                                    JSONObject obj = new JSONObject(s);
                                    int flag = obj.getInt("flag");
                                    // getString throws JSONException when "msg" is missing, and
                                    // the catch below handles it. For example, {"flag":0} leaves
                                    // the screen hidden, and onCompleted then hides the indicator.
                                    if (flag == 1 && !TextUtils.isEmpty(obj.getString("msg"))) {
                                        // The JSONObject is used only to check flag and msg; Gson
                                        // parses the whole body again into the typed bean.
                                        ChooseFiveResulBean bean = new Gson().fromJson(s, ChooseFiveResulBean.class);
                                        if (bean != null && bean.msg != null) {
                                            msg = bean.msg;
                                            layout.setVisibility(View.VISIBLE);
                                            setData();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Each label marks its highlighted part with braces. ColorPhrase colours the text inside "{}"
     * red and the text outside black, so only the numbers stand out.
     */
    private void setData() {
        winnumber = msg.interval_count;
        beitounumber = msg.multiple_interval_count;
        bettingnumber = msg.note_interval_count;

        // The win count is shown as plain text with no colouring.
        tvwincount.setText(msg.interval_count + "个");

        String pristr = "盈利区间:{" + msg.note_interval_count + "}个";
        CharSequence chars1 = ColorPhrase.from(pristr).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        tvprizecount.setText(chars1);

        String fee = "共计花费{" + StringUtil.getMoney(msg.note_spend_Total) + "}元,";
        CharSequence chars2 = ColorPhrase.from(fee).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        tvBetFee.setText(chars2);

        String profit = "盈利{" + StringUtil.getMoney(msg.note_profitTotal) + "}元";
        CharSequence chars3;
        // The profit must be integer text, because parseInt throws NumberFormatException
        // otherwise. For example, "150" shows red, while "0" or "-20" shows green.
        if (Integer.parseInt(msg.note_profitTotal) > 0) {
            chars3 = ColorPhrase.from(profit).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        } else {
            chars3 = ColorPhrase.from(profit).withSeparator("{}").innerColor(Color.GREEN).outerColor(Color.BLACK).format();
        }
        tvBetProfit.setText(chars3);


        // The multiple block repeats the note block: count, fee, then profit with the same
        // red/green rule.
        String mulstr = "盈利区间:{" + StringUtil.getMoney(msg.multiple_interval_count) + "}个";
        CharSequence chars4 = ColorPhrase.from(mulstr).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        tvmulcount.setText(chars4);

        String mulfee = "共计花费{" + StringUtil.getMoney(msg.multiple_spend_total) + "}元,";
        CharSequence chars5 = ColorPhrase.from(mulfee).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        tvMulFee.setText(chars5);

        String mulprofit = "盈利{" + StringUtil.getMoney(msg.multiple_profit_total) + "}元";
        CharSequence chars6;
        // Same sign test as above, applied to multiple_profit_total.
        if (Integer.parseInt(msg.multiple_profit_total) > 0) {
            chars6 = ColorPhrase.from(mulprofit).withSeparator("{}").innerColor(Color.RED).outerColor(Color.BLACK).format();
        } else {
            chars6 = ColorPhrase.from(mulprofit).withSeparator("{}").innerColor(Color.GREEN).outerColor(Color.BLACK).format();
        }
        tvMulProfit.setText(chars6);
    }

}
