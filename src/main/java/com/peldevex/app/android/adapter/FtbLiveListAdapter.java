/*
 * Binds one football match per row of a live-score list: each LiveFtbBean fills the
 * layout_live_end row with team short names, league-prefixed ranks, the full and half-time scores,
 * a status label, the running minute and a date line. BaseQuickAdapter calls convert for every
 * visible row and hands in a recycled holder, so views a branch sets are refreshed, but views a
 * branch leaves alone keep what the previous match put there. The status code alone picks the
 * branch that decides the score colour, the half-time text and whether the minute is shown. The
 * date line is built last, from cc_number and match_time.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LiveFtbBean;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.TimeUtil;

import java.util.List;

public class FtbLiveListAdapter extends BaseQuickAdapter<LiveFtbBean, BaseViewHolder> {

    /**
     * Rows are inflated from layout_live_end, and the list passed in becomes the adapter's data,
     * one row per element.
     */
    public FtbLiveListAdapter(List<LiveFtbBean> data) {
        super(R.layout.layout_live_end, data);
    }

    /**
     * Fills one row in a fixed order: the score set first is overwritten by most status branches,
     * and a failure in any step skips every later step, including the date line.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final LiveFtbBean item) {

        try {
            
            // Looked up directly because its visibility, not only its text, changes with the
            // status.
            TextView tvtime = (TextView) helper.getConvertView().findViewById(R.id.tvTime);
            // Commas in the score become colons, so "2,1" shows as "2:1", and a null score shows
            // nothing. A status with no branch in the switch below keeps exactly this text.
            helper.setText(R.id.tvHomeName, item.home_short_name).setText(R.id.tvGuestName, item.guest_short_name).setText(R.id.tvScore, item.score == null ? "" : item.score.replace(",", ":"));
            TextView tvhomerank = (TextView) helper.getConvertView().findViewById(R.id.tvHomePos);
            TextView tvguestrank = (TextView) helper.getConvertView().findViewById(R.id.tvGuestPos);
            String half_score = item.half_score;
            String score = item.score;
            int status = item.status;
            String time = item.schedule;
            String homerank = item.home_rank;
            String guestrank = item.guest_rank;
    
            // Ranks are shown only when both are non-empty, so the two sides appear or hide
            // together. A rank that StringUtil.isNumericZidai accepts is prefixed with the league
            // short name, so league "L" and rank "5" give "L5"; any other rank is shown as it is.
            if (!TextUtils.isEmpty(homerank) && !TextUtils.isEmpty(guestrank)){
                tvhomerank.setVisibility(View.VISIBLE);
                tvguestrank.setVisibility(View.VISIBLE);
                //判断homerank 是否有数字
                if (StringUtil.isNumericZidai(homerank))
                    tvhomerank.setText(item.league_short_name+homerank);
                else 
                    tvhomerank.setText(homerank);
                if (StringUtil.isNumericZidai(guestrank))
                    tvguestrank.setText(item.league_short_name+guestrank);
                else tvguestrank.setText(guestrank);
            } else {
                // Hiding both views here clears a recycled row that previously showed ranks.
                tvhomerank.setVisibility(View.GONE);
                tvguestrank.setVisibility(View.GONE);
            }

            // Statuses 0, 13, 15 and 17 show "VS" with a fixed label and no minute. Statuses 4, 6,
            // 10, 12 and 14 show the score in grey. Status 2 shows the score with a fixed halftime
            // label, and 1, 3, 5, 7, 8, 9, 11 and 16 share one body. Any other value leaves the
            // half-time and time views untouched.
            switch (status){
                case 0://未开始
                case 17:
                    helper.setText(R.id.tvScore, "VS");
                    helper.setText(R.id.tvHalfScore, "未开始");
                    helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));
                    tvtime.setVisibility(View.GONE);
                    break;
                // Shared live body. The half-time score gets the "半场" prefix. The score is shown
                // in blue when present, or a grey "VS" when empty. The schedule value gets a
                // trailing apostrophe, so "67" shows as "67'", and the time view is hidden when
                // the value is empty. Statuses 3, 5, 7, 8, 9, 11 and 16 repeat this exactly.
                case 1:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                // The score is handled as in the live body, but the time view always shows the
                // fixed "中场" label instead of the schedule value.
                case 2://中场
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    tvtime.setText("中场");
                    tvtime.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                // These statuses show the score in grey and hide the time view; unlike the other
                // score branches, there is no "VS" fallback for an empty score.
                case 4:
                case 6:
                case 10:
                case 12:
                case 14:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    helper.setText(R.id.tvScore, score.replace(",",":"));
                    helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;

                    tvtime.setVisibility(View.GONE);
                    break;
                case 5:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                case 11:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
                // Handled like status 0, but labelled "延期"; the score text set at the top is
                // replaced by "VS".
                case 13://延期
                    helper.setText(R.id.tvScore, "VS");
                    helper.setText(R.id.tvHalfScore, "延期");
                    helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));
                    tvtime.setVisibility(View.GONE);
                    break;
                // Same handling as status 13, with the label "待定".
                case 15://待定
                    helper.setText(R.id.tvScore, "VS");
                    helper.setText(R.id.tvHalfScore, "待定");
                    helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));
                    tvtime.setVisibility(View.GONE);
                    break;
                case 16:
                    helper.setText(R.id.tvHalfScore, "半场"+half_score.replace(",",":"));
                    if (TextUtils.isEmpty(score)){
                        helper.setText(R.id.tvScore, "VS");
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#333333"));;
                    }else {
                        helper.setText(R.id.tvScore, score.replace(",",":"));
                        helper.setTextColor(R.id.tvScore,Color.parseColor("#2f5af9"));
                    }
                    if (!TextUtils.isEmpty(time)){
                        tvtime.setText(time+"'");
                        tvtime.setVisibility(View.VISIBLE);
                    }else {
                        tvtime.setVisibility(View.GONE);
                    }
                    break;
            }
            // The date line joins four parts with spaces: the text from TimeUtil.getDate, the rest
            // of cc_number, the league short name and a slice of match_time.
            String leaguename = item.league_short_name;
            String ccnumber = String.valueOf(item.cc_number);
            // The first character of cc_number selects the date text and the remaining characters
            // are the number shown, so cc_number 3012 gives getDate(3) and "012".
            String number = ccnumber.substring(1);
            String info = TimeUtil.getDate(Integer.parseInt(ccnumber.substring(0,1)));
            // Characters 5 to 15 of match_time are kept, so a "yyyy-MM-dd HH:mm:ss" value becomes
            // "MM-dd HH:mm". A string shorter than 16 characters throws into the catch, and the
            // date line keeps its old text.
            helper.setText(R.id.tvDate, info+" "+number+" "+leaguename+" "+item.match_time.substring(5,16));
        }catch (Exception e){
            // Any exception ends the binding silently: views set before the failing step keep
            // their new values, and the rest keep what the recycled row had.
            e.getMessage();
        }

    }

}
