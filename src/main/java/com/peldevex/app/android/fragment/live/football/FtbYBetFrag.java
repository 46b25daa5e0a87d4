/*
 * Hosts two child tabs, an odds view and a kaili view, for one football match. The match comes
 * from the "msg" argument, and its data is fetched once in onActivityCreated. While the request
 * runs a loading indicator is shown; a failed, empty or flag-rejected response reveals the error
 * text. A good response is parsed into yBetBean, and initFragment then creates both children
 * sharing one Bundle. The RadioGroup listener tracks the chosen tab in index even before the data
 * arrives. Children are swapped only once they exist, and currentId records which one is on
 * screen.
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
import com.peldevex.app.android.bean.FtbYBetBean;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbYBetFrag extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Built only in initFragment; null until a good response arrives, which onCheckedChanged uses
     * as its "children ready" test.
     */
    private FtbYBetOddsFrag oddsFrag;
    private FtbYBetKailiFrag kailiFrag;
    /**
     * Slot 0 is the odds tab and slot 1 the kaili tab, matching the index values set in
     * onCheckedChanged.
     */
    private Fragment[] fragments;
    /**
     * Tab the user last chose; starts at 0, matching radio_bet being checked in setView.
     */
    private int index;
    /**
     * Slot of the child currently shown; only updated once the children exist.
     */
    private int currentId;
    private FtbYBetBean yBetBean;
    /**
     * Supplies cc_number and match_date for the request and is passed on to both children.
     */
    private LiveFtbBean msg;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Subscription subscription;


    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.radio_bet)
    RadioButton radio_bet;
    @BindView(R.id.view_bet)
    View view_bet;
    @BindView(R.id.view_kaili)
    View view_kaili;
    @BindView(R.id.radio_kaili)
    RadioButton radio_kaili;
    @BindView(R.id.tverror)
    TextView tvError;
    @BindView(R.id.loadingview)
    AVLoadingIndicatorView loadingIndicatorView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_ftb_obet,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null){
            msg= getArguments().getParcelable("msg");
        }
        // setView runs before loadData, so the listener is in place before any response can call
        // initFragment.
        setView();
        loadData();
    }

    private void setView(){
        // radio_bet is checked before the listener is registered, so this initial check does not
        // call onCheckedChanged; the underline views keep their layout state.
        radio_bet.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);

    }

    private void loadData(){
        // Stays visible until onCompleted or onError hides it.
        loadingIndicatorView.show();
        // GrowingIO tracking hooks for the show() call
        boolean handled=false;
        if(VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView","show","()V","android/app/Dialog")){
            VdsAgent.showDialog((Dialog) (Object) loadingIndicatorView);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView","show","()V","android/widget/Toast")){
            VdsAgent.showToast((Toast) (Object) loadingIndicatorView);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView","show","()V","android/app/TimePickerDialog")){
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingIndicatorView);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass("com/wang/avi/AVLoadingIndicatorView","show","()V","android/widget/PopupMenu")){
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingIndicatorView);
        }
        // Mirrors the request's key, lotid, cc_number and match_date values; the signing helper
        // turns them into the buffer and time sent as the last two request arguments.
        List<NameValueBean> nameValueBeanList=new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "137000"));
        nameValueBeanList.add(new NameValueBean("lotid",9));
        nameValueBeanList.add(new NameValueBean("cc_number", Integer.valueOf(msg.cc_number)));
        nameValueBeanList.add(new NameValueBean("match_date",Integer.valueOf(msg.match_date)));
        VerifyPwdAndTime verifyPwdAndTime= CommonUtils.getVerifyParm(nameValueBeanList,true,true);
        subscription=HttpCore.getInstance(getActivity()).getLiveAPI().getYBetInfo(
                "137000",9,msg.cc_number,msg.match_date,200,
                verifyPwdAndTime.getBuffer(),verifyPwdAndTime.getTime()
        ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Also runs after a response that failed JSON parsing, so the spinner
                        // hides then without the error text being shown.
                        loadingIndicatorView.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingIndicatorView.hide();
                        tvError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(String s) {
                        if(!TextUtils.isEmpty(s)){
                            try{
                                JSONObject object=new JSONObject(s);
                                // Requires flag 1 and a non-empty msg. A present but rejected
                                // response shows the error text, while a JSONException from a
                                // malformed body or a missing key is only printed.
                                if(1==object.getInt("flag")&&!TextUtils.isEmpty(object.getString("msg"))){
                                    FtbYBetBean bean=new Gson().fromJson(s,FtbYBetBean.class);
                                    if(bean!=null){
                                        yBetBean=bean;
                                        // Runs once per good response; a second response would
                                        // rebuild both children and replace the shown one.
                                        initFragment();
                                    }
                                }else {
                                    tvError.setVisibility(View.VISIBLE);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }else {
                            tvError.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Both children share one Bundle; only the checked tab's child is added now, the other is
     * added lazily on first switch.
     */
    private void initFragment(){
        oddsFrag=new FtbYBetOddsFrag();
        kailiFrag=new FtbYBetKailiFrag();
        fragments=new Fragment[]{oddsFrag,kailiFrag};
        Bundle bundle=new Bundle();
        bundle.putParcelable("bean",yBetBean);
        bundle.putParcelable("msg",msg);
        oddsFrag.setArguments(bundle);
        kailiFrag.setArguments(bundle);
        // Uses index rather than 0: if the user picked the kaili tab while loading, index is 1 and
        // kailiFrag is added first. commitAllowingStateLoss lets this commit happen from the
        // network callback even after state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.content,fragments[index]).show(fragments[index]).commitAllowingStateLoss();
        currentId = index;
    }

    /**
     * Always updates the underline views and index. For example, checking radio_kaili before data
     * arrives sets index to 1 with no transaction. Once the children exist, checking radio_bet
     * with currentId 1 hides kailiFrag. It then adds oddsFrag on first use and shows it. Children
     * are hidden, not removed, so their state survives switching.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId){
            case R.id.radio_bet:
                view_bet.setVisibility(View.VISIBLE);
                view_kaili.setVisibility(View.INVISIBLE);
                index=0;
                break;
            case R.id.radio_kaili:
                view_kaili.setVisibility(View.VISIBLE);
                view_bet.setVisibility(View.INVISIBLE);
                index=1;
                break;
        }
        if(oddsFrag!=null&&kailiFrag!=null){
            if(currentId!=index){
                FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
                transaction.hide(fragments[currentId]);
                // The child not chosen at start was never added, so it is added on its first
                // switch; adding it twice would throw.
                if(!fragments[index].isAdded()){
                    transaction.add(R.id.content,fragments[index]);
                }
                transaction.show(fragments[index]).commit();
            }
            // Kept in step with index only after the children exist, so the next switch hides the
            // right child.
            currentId=index;
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Cancelled before super.onDestroyView, so late callbacks no longer touch the views
            // being released.
            subscription.unsubscribe();
        }
        super.onDestroyView();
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
