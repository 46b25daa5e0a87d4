/*
 * Shows the header and tabbed detail pages for one football match, passed in the intent as a
 * Parcelable under the key "bean". setView reads the match. If the network is down it only shows
 * an error dialog; otherwise it registers on the EventBus and builds the pager. setData fills the
 * names, date line and ranks from the bean. Both setData and the live-event handler pass score,
 * status and minute to setScoreInfo, which picks the labels from the numeric status.
 */
package com.peldevex.app.android.act.live;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.MyBaseActivity;
import com.peldevex.app.android.R;
import com.peldevex.app.android.adapter.FootballLiveAdapter;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.bean.event.LiveEvent;
import com.peldevex.app.android.utils.NetworkUtils;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.TimeUtil;
import com.flyco.tablayout.SlidingTabLayout;

import de.greenrobot.event.EventBus;

/*
  足球即时详情
 */
public class FootballLiveActivity extends MyBaseActivity {

    private LiveFtbBean msg;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablelayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tvGameName)
    TextView tvGameName;
    @BindView(R.id.tvHomeName)
    TextView tvHomeName;
    @BindView(R.id.tvGuestName)
    TextView tvGuestName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvHomePos)
    TextView tvHomePos;
    @BindView(R.id.tvGuestPos)
    TextView tvGuestPos;

    private FootballLiveAdapter adapter;
    /**
     * These hold the latest values, first from the bean and then from each LiveEvent; setScoreInfo
     * reads score from this field, not from a parameter.
     */
    private String score;
    private int status;//当前状态
    private String time;//当前时间

    @Override
    public void setView(Bundle savedInstanceState) {
        setContentView(R.layout.act_live_football_detail);
        ButterKnife.bind(this);
        initToolbar("比分直播", true, null);
        if (getIntent() != null) {
            msg = getIntent().getExtras().getParcelable("bean");
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showDialog(getResources().getString(R.string.error_network));
        } else {
            // Once registered, EventBus delivers each posted LiveEvent to onEventMainThread on the
            // main thread.
            EventBus.getDefault().register(this);
            initView();
        }
    }

    private void initView() {
        adapter = new FootballLiveAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // All four tabs stay attached: a tab re-created on a revisit would add its children and its poll again.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager);
        // The fragment that getItem returns for each position gets the same extras, so each page
        // can also read the "bean" match.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItem(i).setArguments(getIntent().getExtras());
        }
        setData();
    }

    private void setData() {
        tvHomeName.setText(msg.home_short_name);
        tvGuestName.setText(msg.guest_short_name);
        // cc_number is split into its first digit, passed to TimeUtil.getDate, and the remaining
        // digits, shown as the match number: 3012 gives getDate(3) and "012". A single-digit value
        // leaves the number empty.
        String ccnumber = String.valueOf(msg.cc_number);
        String number = ccnumber.substring(1);
        String info = TimeUtil.getDate(Integer.parseInt(ccnumber.substring(0, 1)));//赛事日期
        tvTime.setText(info + " " + number + " " + msg.league_short_name);
        tvGameName.setText(msg.league_short_name);

        //排名
        String homerank = msg.home_rank;
        String guestrank = msg.guest_rank;
        // Ranks are shown only when both are present. A numeric rank gets the league short name in
        // front, so league "LG" and rank "5" give "LG5"; any other text is shown as it is.
        if (!TextUtils.isEmpty(homerank) && !TextUtils.isEmpty(guestrank)) {
            if (StringUtil.isNumericZidai(homerank)) {
                tvHomePos.setText(msg.league_short_name + homerank);
            } else {
                tvHomePos.setText(homerank);
            }
            if (StringUtil.isNumericZidai(guestrank)) {
                tvGuestPos.setText(msg.league_short_name + guestrank);
            } else {
                tvGuestPos.setText(guestrank);
            }
        }

        score = msg.score;
        status = msg.status;
        time = msg.schedule;
        setScoreInfo(msg.status, time);
    }

    /**
     * Called by EventBus on the main thread for each posted LiveEvent; a null event is ignored.
     * status arrives as text and is parsed, so a non-numeric value throws NumberFormatException.
     * Names and ranks keep the values set from the bean.
     */
    public void onEventMainThread(LiveEvent event) {
        if (event != null) {
            score = event.score;
            status = Integer.parseInt(event.status);
            time = event.time;
            setScoreInfo(status, time);
        }
    }

    /**
     * 0 and 17 show VS and not started. 1, 3, 5, 7, 8, 9, 11 and 16 show the minute with an
     * apostrophe and the score with commas turned into colons: time "67" and score "2,1" give
     * "67'" and "2:1". 2 shows half time with the score. 4, 6, 10, 12 and 14 show the score as
     * finished. 13 and 15 show VS with postponed or pending. Any other code leaves both views
     * unchanged.
     */
    private void setScoreInfo(int status, String time) {
        switch (status) {
            case 0:    //未开赛
            case 17:
                tvScore.setText("VS");
                tvStatus.setText("未开赛");
                break;
            case 1:
                tvStatus.setText(time + "'");
                tvScore.setText(score.replace(",", ":"));
                break;
            case 2:  //中场
                tvStatus.setText("中场");
                tvScore.setText(score.replace(",", ":"));
                break;
            case 3:
                tvStatus.setText(time + "'");
                tvScore.setText(score.replace(",", ":"));
                break;
            case 4://结束
            case 6:
            case 10:
            case 12:
            case 14:
                tvScore.setText(score.replace(",", ":"));
                tvStatus.setText("已结束");
                break;
            case 5:
                tvStatus.setText(time + "'");
                tvScore.setText(score.replace(",", ":"));
                break;
            case 7:
                tvScore.setText(score.replace(",", ":"));
                tvStatus.setText(time + "'");
                break;
            case 8:
                tvScore.setText(score.replace(",", ":"));
                tvStatus.setText(time + "'");
                break;
            case 9:
                tvStatus.setText(time + "'");
                tvScore.setText(score.replace(",", ":"));
                break;
            case 11:
                tvScore.setText(score.replace(",", ":"));
                tvStatus.setText(time + "'");
                break;
            case 13:  //延期
                tvScore.setText("VS");
                tvStatus.setText("延期");
                break;
            case 15:   //待定
                tvScore.setText("VS");
                tvStatus.setText("待定");
                break;
            case 16:
                tvScore.setText(score.replace(",", ":"));
                tvStatus.setText(time + "'");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering further LiveEvents to this activity once it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
