/*
 * Supplies one vlayout DelegateAdapter section that lists football matches, using the LayoutHelper
 * handed in and layout_choose9_game_item rows. The flag fixed at construction picks one of two row
 * styles for the whole section. When true, rows show the raw score, the team short names and the
 * league name, all in grey. When false, rows show the score with colons, the team names and the
 * cc_number in red.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LiveFtbBean;

import java.util.List;

public class ChooseNineGameAdapter extends DelegateAdapter.Adapter<ChooseNineGameAdapter.MainViewHolder> {

    private List<LiveFtbBean> list;
    private LayoutHelper helper;
    /**
     * Chooses the row style for every row in this adapter, and it cannot change after
     * construction.
     */
    private boolean flag;

    public ChooseNineGameAdapter(List<LiveFtbBean> list, LayoutHelper helper, boolean flag) {
        this.list = list;
        this.helper = helper;
        this.flag = flag;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the LayoutHelper supplied by the caller, which sets how vlayout places this
        // section.
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take its layout params from the RecyclerView
        // without being attached twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose9_game_item, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        LiveFtbBean bean = list.get(position);
        // In the true branch all four views are colored grey. In the false branch only the score
        // color is set.
        if (flag) {
            holder.result.setText(bean.score);
            holder.visitname.setText(bean.guest_short_name);
            holder.homename.setText(bean.home_short_name);
            holder.total.setText(bean.league_name);
            holder.result.setTextColor(Color.parseColor("#999999"));
            holder.visitname.setTextColor(Color.parseColor("#999999"));
            holder.homename.setTextColor(Color.parseColor("#999999"));
            holder.total.setTextColor(Color.parseColor("#999999"));
        } else {
            // Commas become colons, so "2,1" shows as "2:1", and score must be non-null here or
            // replace throws NullPointerException.
            holder.result.setText(bean.score.replace(",", ":"));
            holder.result.setTextColor(Color.parseColor("#e03e3f"));
            holder.visitname.setText(bean.guest_short_name);
            holder.homename.setText(bean.home_short_name);
            holder.total.setText(bean.cc_number + "");
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the number of rows this section reports.
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row so onBindViewHolder only sets text and
     * colors.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView total;
        public TextView homename;
        public TextView visitname;
        public TextView result;

        public MainViewHolder(View itemView) {
            super(itemView);
            total = (TextView) itemView.findViewById(R.id.tv_total);
            homename = (TextView) itemView.findViewById(R.id.tv_homename);
            visitname = (TextView) itemView.findViewById(R.id.tv_visitname);
            result = (TextView) itemView.findViewById(R.id.tv_result);

        }
    }
}
