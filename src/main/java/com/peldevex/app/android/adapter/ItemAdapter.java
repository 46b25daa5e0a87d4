/*
 * Binds a list of match records into RecyclerView rows for a vlayout DelegateAdapter section,
 * using the layout_record_history layout and the caller's layout helper. The flag set at
 * construction decides what the middle columns show: the recorded score, or "vs" with a day count
 * up to the match date. A non-empty result code then sets a win, draw or loss label with its own
 * colour.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbRecordBean;
import com.peldevex.app.android.utils.TimeUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class ItemAdapter extends DelegateAdapter.Adapter<ItemAdapter.MainViewHolder> {
    private List<FtbRecordBean.Detail> list;
    private LayoutHelper helper;
    private boolean flag;        // 开奖 或者 未开奖

    /**
     * The list is stored by reference, so changes the caller makes to it appear on the next bind,
     * and getItemCount reads its size on each call.
     */
    public ItemAdapter(List<FtbRecordBean.Detail> list, LayoutHelper helper, boolean flag) {
        this.list = list;
        this.helper = helper;
        this.flag = flag;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_history, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        holder.gamename.setText(list.get(position).league_short_name);
        holder.guestname.setText(list.get(position).guest_short_name);
        if (flag) {
            holder.score.setText(list.get(position).score);
        } else {
            // Upcoming rows show "vs" instead of a score and put the day count in the result view;
            // the result-code block below overwrites it whenever the record's result is non-empty.
            holder.score.setText("vs");
            String result = list.get(position).match_date;
            if (!TextUtils.isEmpty(result)) {
                // Both dates go through Joda's DateTime constructor, and daysBetween counts whole
                // days from d1 to d2. A match date three days after d1 gives "3天", and one already
                // past gives a negative number.
                DateTime d1 = new DateTime(TimeUtil.getDate());
                DateTime d2 = new DateTime(list.get(position).match_date);

                holder.result.setText(Days.daysBetween(d1, d2).getDays() + "天");
            } else {
                holder.result.setText("-");
            }
        }
        holder.homename.setText(list.get(position).home_short_name);
        holder.date.setText(list.get(position).match_date);

        // Only the codes "0", "1" and "3" are mapped, to "负", "平" and "胜" with a colour each; any
        // other value leaves the view's current text and colour.
        String result = list.get(position).result;
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {
                holder.result.setText("负");
                holder.result.setTextColor(Color.parseColor("#1e9532"));
            } else if (result.equals("1")) {
                holder.result.setText("平");
                holder.result.setTextColor(Color.parseColor("#2f5af9"));
            } else if (result.equals("3")) {
                holder.result.setText("胜");
                holder.result.setTextColor(Color.parseColor("#ff4040"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView gamename;
        public TextView guestname;
        public TextView homename;
        public TextView result;
        public TextView date;
        public TextView score;

        public MainViewHolder(View itemView) {
            super(itemView);

            score = (TextView) itemView.findViewById(R.id.tv_gamescore);
            gamename = (TextView) itemView.findViewById(R.id.tv_gamename);
            date = (TextView) itemView.findViewById(R.id.tv_gamedate);
            homename = (TextView) itemView.findViewById(R.id.tv_gamehomename);
            guestname = (TextView) itemView.findViewById(R.id.tv_gameguestname);
            result = (TextView) itemView.findViewById(R.id.tv_gameresult);
        }
    }
}
