/*
 * Loads the data for one match and hosts two child fragments, switched by a two-button radio
 * group. onActivityCreated reads the LiveFtbBean match from the arguments, checks the first button
 * and starts loadData, which shows a loading indicator and calls the live API. When the reply has
 * flag 1 and a non-empty msg, the parsed FtbSBetBean goes to initFragment. initFragment creates
 * FtbSBetOddsFrag and FtbSBetKailiFrag with the same arguments and shows the one at index.
 * onCheckedChanged keeps index and the marker views in step with the checked button; once the
 * children exist, it hides the current child and shows the chosen one, adding it on first use.
 */
package com.peldevex.app.android.fragment.live.football;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbSBetBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbSBetFrag extends Fragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.radio_bet)
    RadioButton radio_bet;
    @BindView(R.id.radio_kaili)
    RadioButton radio_kaili;

    /**
     * onCheckedChanged makes the marker of the checked button visible and the other one invisible.
     */
    @BindView(R.id.view_bet)
    View view_bet;
    @BindView(R.id.view_kaili)
    View view_kaili;

    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.tverror)
    TextView tvError;

    private FtbSBetOddsFrag oddsFrag;
    private FtbSBetKailiFrag kailiFrag;
    /**
     * Holds oddsFrag at 0 and kailiFrag at 1, matching the values index takes for radio_bet and
     * radio_kaili.
     */
    private Fragment[] fragments;

    /**
     * index is the child chosen by the radio group, 0 or 1, and currentId is the child last shown.
     * Before the children exist only index changes; initFragment then shows fragments[index] and
     * copies index into currentId.
     */
    private int index;
    private int currentId;

    private FtbSBetBean sBetBean;
    /**
     * Set from the "msg" argument; loadData reads its cc_number and match_date, so the fragment is
     * expected to be created with that argument.
     */
    private LiveFtbBean msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ftb_obet, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null)
            msg = getArguments().getParcelable("msg");

        // setView runs before loadData, so the first button is checked before any reply can
        // arrive.
        setView();

        loadData();
    }

    private void setView() {

        // The button is checked before the listener is attached, so onCheckedChanged is not called
        // for it and index keeps its default of 0, which matches radio_bet.
        radio_bet.setChecked(true);

        radio_group.setOnCheckedChangeListener(this);
    }

    private void loadData() {
        loadingIndicatorView.show();
        // GrowingIO tracking hooks for show() calls
        boolean tracked = false;
        // tracked stops the later checks once one class matches, so at most one show event is
        // reported.
        if (VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) loadingIndicatorView);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) loadingIndicatorView);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingIndicatorView);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingIndicatorView);
        }

        // The same key, lotid, cc number and match date go both into this list for getVerifyParm
        // and straight into getSBetInfo; unlike the detail request, there is no company id.
        List<NameValueBean> params = new ArrayList<NameValueBean>();
        params.add(new NameValueBean("key", "137100"));
        params.add(new NameValueBean("lotid", 9));
        params.add(new NameValueBean("cc_number", msg.cc_number));
        params.add(new NameValueBean("match_date", msg.match_date));

        final VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(params, true, true);
        // The request runs on the IO scheduler and results arrive on the main thread, where onNext
        // builds the child fragments and touches views.
        HttpCore.getInstance(getActivity()).getLiveAPI().getSBetInfo("137100", 9, msg.cc_number, msg.match_date, 200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // The indicator is hidden after a normal end; onError hides it too and
                        // also shows the error text.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        tvError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // With flag 1 and a non-empty msg, the whole reply is parsed as
                                // FtbSBetBean; any other flag shows the error text. A missing key
                                // throws JSONException, which is only printed, so the error text
                                // stays hidden in that case.
                                if (jsonObject.getInt("flag") == 1 && !TextUtils.isEmpty(jsonObject.getString("msg"))) {

                                    FtbSBetBean bean = new Gson().fromJson(s, FtbSBetBean.class);

                                    if (bean != null) {
                                        sBetBean = bean;
                                        initFragment();
                                    }
                                } else {
                                    tvError.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // An empty or null reply also shows the error text.
                            tvError.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Both children get the same Bundle holding the parsed bean and the match. Only the child of the
     * checked tab is added now; the other is added on its first selection.
     */
    private void initFragment() {
        oddsFrag = new FtbSBetOddsFrag();
        kailiFrag = new FtbSBetKailiFrag();

        fragments = new Fragment[]{oddsFrag, kailiFrag};

        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", sBetBean);
        bundle.putParcelable("msg", msg);
        oddsFrag.setArguments(bundle);
        kailiFrag.setArguments(bundle);

        // commitAllowingStateLoss lets the transaction run even when the reply arrives after the
        // fragment's state has been saved, where commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragments[index]).show(fragments[index]).commitAllowingStateLoss();
        // Records the shown child so that onCheckedChanged knows which one to hide.
        currentId = index;

    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
            case R.id.radio_bet:
                view_bet.setVisibility(View.VISIBLE);
                view_kaili.setVisibility(View.INVISIBLE);
                index = 0;
                break;
            case R.id.radio_kaili:
                view_kaili.setVisibility(View.VISIBLE);
                view_bet.setVisibility(View.INVISIBLE);
                index = 1;
                break;
        }

        // Before initFragment has run, a tab change only updates index and the markers;
        // initFragment later shows fragments[index], so a tab picked during loading is still
        // honoured.
        if (oddsFrag != null && kailiFrag != null) {
            // Example: with the odds child shown (currentId 0), checking radio_kaili sets index to
            // 1. The transaction hides fragments[0], adds fragments[1] to R.id.content on this
            // first visit and shows it, and currentId becomes 1. Going back to radio_bet only
            // hides and shows, because both children are then added.
            if (currentId != index) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.hide(fragments[currentId]);
                if (!fragments[index].isAdded()) {
                    transaction.add(R.id.content, fragments[index]);
                }
                transaction.show(fragments[index]).commit();
            }
            currentId = index;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
