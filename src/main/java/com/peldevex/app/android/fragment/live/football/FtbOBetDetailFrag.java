/*
 * Shows odds-change rows for one company, driven by EventBus messages. onCreate registers the
 * fragment and onDestroy unregisters it, so events arrive only between them. Each OBetMessageEvent
 * is split into company id, cc_number and match_date for loadData, which signs the parameters,
 * fetches them on an io thread and fills the list on the main thread when the reply is usable.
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

import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FtbOBetDetailAdapter;
import com.peldevex.app.android.bean.FtbOBetDetailBean;
import com.peldevex.app.android.bean.OBetMessageEvent;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.net.HttpCore;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 欧赔详情：收到 OBetMessageEvent（"company_id,cc_number,match_date"）后请求该公司的胜平负赔率变化（136910）。
 */
public class FtbOBetDetailFrag extends Fragment {
    /**
     * Gets its layout manager in onCreateView; its adapter is replaced on each usable reply.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ftb_obet_detail, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Runs on the main thread. info must have at least three comma-separated parts, with integers
     * in the second and third, or split and parseInt throw; for example "a,1,2" gives cid "a",
     * cc_number 1 and match_date 2. An empty info is ignored.
     */
    public void onEventMainThread(OBetMessageEvent msg) {
        if (!TextUtils.isEmpty(msg.info)) {
            String[] info = msg.info.split(",");
            loadData(info[0], Integer.parseInt(info[1]), Integer.parseInt(info[2]));
        }
    }

    private void loadData(String cid, int cc_number, int match_date) {
        List<NameValueBean> nameValueBeanList = new ArrayList<>();
        // These five pairs feed getVerifyParm and repeat the values passed to getOBetData below,
        // so a change made in only one place makes the two disagree.
        nameValueBeanList.add(new NameValueBean("key", "136910"));
        nameValueBeanList.add(new NameValueBean("lotid", 9));
        nameValueBeanList.add(new NameValueBean("cc_number", cc_number));
        nameValueBeanList.add(new NameValueBean("match_date", match_date));
        nameValueBeanList.add(new NameValueBean("company_id", cid));
        VerifyPwdAndTime verifyPwdAndTime = CommonUtils.getVerifyParm(nameValueBeanList, true, true);
        // The call runs on an io thread and its result arrives on the main thread, where the list
        // may be updated.
        HttpCore.getInstance(getActivity()).getLiveAPI().getOBetData("136910", 9, cc_number, match_date, cid,
                200, verifyPwdAndTime.getBuffer(), verifyPwdAndTime.getTime())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped, so the list keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s))
                            return;
                        try {
                            JSONObject object = new JSONObject(s);
                            // The reply is checked with JSONObject first, and Gson parses it into
                            // FtbOBetDetailBean only when flag is 1 and msg is non-empty. A
                            // missing flag or msg key throws JSONException, which is caught and
                            // printed.
                            if (1 == object.getInt("flag") && !TextUtils.isEmpty(object.getString("msg"))) {
                                FtbOBetDetailBean bean = new Gson().fromJson(s, FtbOBetDetailBean.class);
                                // An empty or absent odds list leaves the current adapter in
                                // place.
                                if (bean.msg.odds != null && bean.msg.odds.size() > 0)
                                    recyclerView.setAdapter(new FtbOBetDetailAdapter(bean.msg.odds));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
