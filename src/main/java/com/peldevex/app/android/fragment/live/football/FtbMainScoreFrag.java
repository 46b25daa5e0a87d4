/*
 * Fetches the score data for one match and then hosts three child fragments, for total, home and
 * visiting scores, which a radio group switches between. onActivityCreated reads the match bean,
 * and loadData sends the signed request. onNext stores the parsed msg and calls initFragment.
 * initFragment creates the children, shows the total view and only then registers the radio
 * listener. onCheckedChanged hides and shows children using currentId and index. onDestroyView
 * cancels the pending request.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbScoreBean;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbMainScoreFrag extends Fragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_stotal)
    RadioButton radio_total;

    @BindView(R.id.radio_hscore)
    RadioButton radio_home;

    @BindView(R.id.radio_vscore)
    RadioButton radio_visiting;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    /**
     * The children are created only in initFragment, after a valid response, so they stay null
     * until then.
     */
    private FtbTScoreFrag tScoreFrag;
    private FtbHScoreFrag hScoreFrag;
    private FtbVScoreFrag vScoreFrag;

    /**
     * The parsed msg section, passed to every child as the Serializable "bean".
     */
    private FtbScoreBean.Msg msgBean;
    private LiveFtbBean msg;

    /**
     * Held so onDestroyView can cancel the request if it is still running.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_score, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null){
            msg = getArguments().getParcelable("bean");
        }
        loadData();
    }

    private void loadData() {
        List<NameValueBean>nameValueBeanList = new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key","136700"));
        nameValueBeanList.add(new NameValueBean("lotid",9));
        nameValueBeanList.add(new NameValueBean("cc_number",Integer.valueOf(msg.cc_number)));
        nameValueBeanList.add(new NameValueBean("match_date",Integer.valueOf(msg.match_date)));
        // The buffer and time signing values come from the same name/value list that mirrors the
        // query arguments.
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList,true,true);
        subscription = HttpCore.getInstance(getActivity()).getLiveAPI().getScoreInfo("136700",9,msg.cc_number,msg.match_date,200,verifyPwdAndTime.getBuffer(),verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("flag") == 1){
                            if (!TextUtils.isEmpty(jsonObject.getString("msg"))){
                                // The msg value must be JSON object text; otherwise JSONException
                                // is thrown and caught below. Gson then maps the full response,
                                // not just msg.
                                JSONObject object = new JSONObject(jsonObject.getString("msg"));
                                if (object != null){
                                    FtbScoreBean bean = new Gson().fromJson(s,FtbScoreBean.class);
                                    if (bean != null && bean.msg != null){
                                        msgBean = bean.msg;
                                        initFragment();
                                    }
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
     * Index order matches the radio mapping: 0 total, 1 home, 2 visiting.
     */
    private Fragment[] fragments;

    private void initFragment() {
        tScoreFrag = new FtbTScoreFrag();
        hScoreFrag = new FtbHScoreFrag();
        vScoreFrag = new FtbVScoreFrag();
        fragments = new Fragment[]{tScoreFrag,hScoreFrag,vScoreFrag};
        // One Bundle is shared by all three children and carries the league short name and the
        // score msg.
        Bundle bundle = new Bundle();
        bundle.putString("name",msg.league_short_name);
        bundle.putSerializable("bean",msgBean);
        tScoreFrag.setArguments(bundle);
        hScoreFrag.setArguments(bundle);
        vScoreFrag.setArguments(bundle);
        // Only the total fragment is placed in R.id.content now, and the other two are added on
        // first selection. commitAllowingStateLoss lets this commit from the async callback even
        // after state is saved, at the risk of the transaction being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.content,tScoreFrag).show(tScoreFrag).commitAllowingStateLoss();
        // The button is checked before the listener is set, so this first check does not run
        // onCheckedChanged; currentId is already 0, which matches the shown total fragment.
        radio_total.setChecked(true);
        radio_group.setOnCheckedChangeListener(this);

    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group,@IdRes int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // An id outside these three leaves index at its previous value.
        switch (checkedId){
            case R.id.radio_stotal:
                index = 0;
                break;
            case R.id.radio_hscore:
                index = 1;
                break;
            case R.id.radio_vscore:
                index = 2;
                break;
        }
        // Example: with currentId 0, tapping home sets index 1, hides fragments[0], adds
        // fragments[1] if it is not yet added, shows it and commits, then currentId becomes 1.
        // Tapping home again changes nothing.
        if (currentId != index){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(fragments[currentId]);
            if (!fragments[index].isAdded()){
                transaction.add(R.id.content,fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        currentId = index;
    }

    /**
     * Both start at 0, which matches the total fragment shown first.
     */
    private int currentId,index;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops a late response from reaching onNext after the views
        // are torn down.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
