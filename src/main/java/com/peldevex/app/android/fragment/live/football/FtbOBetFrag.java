/*
 * Shows a match's betting data in two tabs. Once the activity exists it reads the match from the
 * "msg" argument and requests that match's data on an IO thread. When the reply has flag 1 it
 * builds the odds and kaili child fragments. The radio group picks the tab: index holds the chosen
 * tab and currentId the one on screen, and onCheckedChanged swaps children by hiding and showing
 * them rather than replacing them. Until the reply arrives the children are null, so a tab change
 * only toggles view_bet and view_kaili and records index, which initFragment later uses to choose
 * the first child shown.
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
import com.peldevex.app.android.bean.FtbOBetBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbOBetFrag extends Fragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_bet)
    RadioButton radio_bet;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.view_bet)
    View view_bet;
    @BindView(R.id.view_kaili)
    View view_kaili;
    @BindView(R.id.tverror)
    TextView tvError;

    /**
     * Both children stay null until initFragment runs, and onCheckedChanged checks this before
     * switching.
     */
    private FtbOBetOddsFrag oddsFrag;
    private FtbOBetKailiFrag kailiFrag;
    /**
     * Match taken from the "msg" argument; loadData reads its cc_number and match_date, so the
     * argument must be present before onActivityCreated.
     */
    private LiveFtbBean msg;
    /**
     * Parsed reply, passed to both children as "bean"; it stays null when the reply's msg array is
     * empty.
     */
    public FtbOBetBean oBetBean;
    /**
     * Tab chosen in the radio group, 0 for radio_bet and 1 for radio_kaili, used as an index into
     * fragments.
     */
    private int index;
    /**
     * Index of the child now on screen; onCheckedChanged compares it with index to decide whether
     * a transaction is needed.
     */
    private int currentId;
    /**
     * Children in tab order, so index and currentId select from it directly.
     */
    private Fragment[] fragments;
    /**
     * Pending request, kept so onDestroyView can cancel it.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_obet, container, false);
        // Fills the @BindView fields from this layout; they are first used in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            msg = getArguments().getParcelable("msg");
        }
        // The default tab is set before the request starts, so index is already 0 when a fast
        // reply reaches initFragment.
        setView();
        loadData();
    }

    private void setView() {
        // Checked before the listener is attached, so this does not call onCheckedChanged; index
        // keeps its default 0, which matches radio_bet.
        radio_bet.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        loadingIndicatorView.show();
        // Each isRightClass check compares the indicator's show() with one of Dialog, Toast,
        // TimePickerDialog and PopupMenu; the shown flag skips the later checks after a match, so
        // at most one VdsAgent show call is made.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) loadingIndicatorView);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) loadingIndicatorView);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingIndicatorView);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingIndicatorView);
        }
        // The same key, lotid, cc_number and match_date values are listed here for getVerifyParm
        // and passed again to getOBetInfo below.
        int lotid = 9;
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "136900"));
        nameValueBeanList.add(new NameValueBean("lotid", lotid));
        nameValueBeanList.add(new NameValueBean("cc_number", msg.cc_number));
        nameValueBeanList.add(new NameValueBean("match_date", msg.match_date));
        // getVerifyParm turns the list into the buffer and time that are sent with the request.
        VerifyPwdAndTime verifyParm = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        Observable<String> oBetInfo = HttpCore.getInstance(getActivity()).getLiveAPI().getOBetInfo("136900", lotid, msg.cc_number, msg.match_date, 200, verifyParm.getBuffer(), verifyParm.getTime());
        // The request and its unsubscription run on the IO scheduler, while the Observer callbacks
        // run on the main thread, so they may touch views.
        subscription = oBetInfo.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Hides the loader after onNext has handled the reply.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or stream error hides the loader and shows tvError; no child
                        // fragments are created.
                        loadingIndicatorView.hide();
                        tvError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty body shows tvError instead of building the tabs.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // flag must be 1, and any other value shows tvError; getInt throws
                                // JSONException if flag is missing or not a number.
                                if (jsonObject.getInt("flag") == 1) {
                                    JSONArray msg = new JSONArray(jsonObject.getString("msg"));
                                    // msg is read as a string and parsed again as an array. When
                                    // it has at least one entry, the whole body, not just msg, is
                                    // mapped to FtbOBetBean. With zero entries oBetBean stays
                                    // null, but initFragment still runs and the children open with
                                    // empty lists.
                                    if (msg != null && msg.length() > 0) {
                                        Gson g = new Gson();
                                        oBetBean = g.fromJson(s, FtbOBetBean.class);
                                    }
                                    //初始化 请求成功 初始化Fragment
                                    initFragment();
                                } else {
                                    tvError.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only printed; onCompleted still hides the
                                // loader, but tvError stays hidden.
                                e.printStackTrace();
                            }
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Both children receive the same Bundle, and only the child of the checked tab is added now;
     * the other is added on the first switch to its tab.
     */
    private void initFragment() {
        oddsFrag = new FtbOBetOddsFrag();
        kailiFrag = new FtbOBetKailiFrag();
        fragments = new Fragment[]{oddsFrag, kailiFrag};
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", oBetBean);
        bundle.putParcelable("msg", msg);
        oddsFrag.setArguments(bundle);
        kailiFrag.setArguments(bundle);
        // replace clears whatever R.id.content held, and commitAllowingStateLoss lets the commit
        // go through even if the reply arrives after the fragment's state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragments[index]).show(fragments[index]).commitAllowingStateLoss();
        // Records the child now shown, so the next tab change knows which one to hide.
        currentId = index;

    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reports the change to VdsAgent before handling it.
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // An id that matches neither case leaves index unchanged, so no switch follows.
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
        // Before the reply has built the children, only the views and index change; initFragment
        // picks up index later.
        if (oddsFrag != null && kailiFrag != null) {
            if (currentId != index) {
                // Example: with currentId 0, checking radio_kaili sets index to 1. The transaction
                // hides fragments[0], adds fragments[1] on this first switch, and shows it.
                // Switching back hides 1 and only shows 0, which is already added, so each child
                // keeps its views and list.
                FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                trx.hide(fragments[currentId]);  //隐藏上个Fragment
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.content, fragments[index]);
                }
                trx.show(fragments[index]).commit();
            }
            // Kept in step with index even when the two were already equal.
            currentId = index;
        }
    }

    /**
     * This override and the pause, resume and visibility-hint overrides keep the default behaviour
     * and forward the event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onDestroyView() {
        // Cancels the request so its callbacks cannot reach the views of a layout that is being
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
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
