/*
 * Loads and lists odds rows for one company in a match, driven by EventBus rather than by its own
 * arguments. A YBetMessageEvent whose info carries company id, match number and match date
 * triggers loadData. loadData builds a signed request and runs it off the main thread. A
 * successful response with a non-empty odds list is stored in oddsList and shown by setData
 * through a fresh FtbYBetDetailAdapter. The layout manager is made in onActivityCreated and only
 * attached in setData, so an event must not reach setData before the view exists.
 */
package com.peldevex.app.android.fragment.live.football;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbYBetDetailAdapter;
import com.peldevex.app.android.bean.FtbYBetDetailBean;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.YBetMessageEvent;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.ToastUtil;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Instrumented
public class FtbYBetDetailFrag extends Fragment {
    /**
     * Replaced wholesale by each successful response; never appended to.
     */
    private List<FtbYBetDetailBean.Odds> oddsList;
    /**
     * Created once in onActivityCreated and reused by every setData call.
     */
    private LinearLayoutManager linearLayoutManager;
    private FtbYBetDetailAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tvwin)
    TextView tvwin;
    @BindView(R.id.tvdraw)
    TextView tvdraw;
    @BindView(R.id.tvloss)
    TextView tvloss;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received from creation until
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_ftb_obet_detail,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relabels the three header columns for this odds table; the first and third columns get
        // the same text.
        tvwin.setText("水位");
        tvdraw.setText("让位");
        tvloss.setText("水位");
        linearLayoutManager=new LinearLayoutManager(getActivity());
    }

    // info is "company_id,cc_number,match_date"
    public void onEventMainThread(YBetMessageEvent msg){
        // Null or empty info is ignored. Otherwise the text must split into at least three parts,
        // and the second and third must parse as int in loadData. The onEventMainThread name makes
        // greenrobot EventBus deliver this on the main thread.
        if(!TextUtils.isEmpty(msg.info)){
            String[] info= msg.info.split(",");
            loadData(info[0],info[1],info[2]);
        }
    }

    private void loadData(String cid,String cc_number,String match_date){
        // Holds the same key, lotid, cc_number, match_date and company_id values sent in the
        // request below; CommonUtils.getVerifyParm derives from them the buffer and time passed as
        // the last two request arguments.
        List<NameValueBean> nameValueBeanList=new ArrayList<>();
        nameValueBeanList.add(new NameValueBean("key", "137010"));
        nameValueBeanList.add(new NameValueBean("lotid",9));
        nameValueBeanList.add(new NameValueBean("cc_number", Integer.parseInt(cc_number)));
        nameValueBeanList.add(new NameValueBean("match_date",Integer.parseInt(match_date)));
        nameValueBeanList.add(new NameValueBean("company_id",cid));
        VerifyPwdAndTime verifyPwdAndTime= CommonUtils.getVerifyParm(nameValueBeanList,true,true);

        // The request runs on the io scheduler and its result is observed on the main thread, so
        // onNext may touch views directly.
        HttpCore.getInstance(getActivity()).getLiveAPI().getOBetData(
                "137010",9, Integer.parseInt(cc_number),
                Integer.parseInt(match_date),cid,200,verifyPwdAndTime.getBuffer(),verifyPwdAndTime.getTime()
        ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only warns when offline; the request is still made.
                        if(!NetworkUtils.isNetworkAvailable(getActivity())){
                            ToastUtil.showToast(getActivity(),getString(R.string.error_network));
                        }
                    }
                }).subscribe(new Observer<String>() {
            // Completion and errors are ignored, so a failed request leaves whatever list was
            // shown before, with no error view.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                if(!TextUtils.isEmpty(s)){
                    try{
                        JSONObject object=new JSONObject(s);
                        // Continues only when flag is 1 and msg is non-empty. A missing flag or
                        // msg key throws JSONException, which is only printed.
                        if(1==object.getInt("flag")&&!TextUtils.isEmpty(object.getString("msg"))){
                            FtbYBetDetailBean bean=new Gson().fromJson(s,FtbYBetDetailBean.class);
                            // A null bean or a null or empty odds list leaves the previous display
                            // untouched.
                            if(bean!=null&&bean.msg.odds!=null&&bean.msg.odds.size()>0){
                                oddsList=bean.msg.odds;
                                setData();
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setData(){
        // A new adapter is built per response instead of updating the old one, so each event
        // replaces the whole list.
        adapter=new FtbYBetDetailAdapter(oddsList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
