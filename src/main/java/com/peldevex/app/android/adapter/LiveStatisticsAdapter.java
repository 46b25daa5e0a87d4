/*
 * Draws one row per statistic as a pair of bars. Each side's value, with any "%" stripped, is
 * divided by the sum of both sides and scaled to 300 pixels, giving the widths of the left and
 * right bar views. Rows come from the list and layout helper passed in, and views are found
 * through Butter Knife bindings.
 */
package com.peldevex.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbBroadcastBean;

import java.util.List;

public class LiveStatisticsAdapter extends DelegateAdapter.Adapter<LiveStatisticsAdapter.MainViewHolder> {
    private LayoutHelper helper;
    private List<FtbBroadcastBean.Statis> statisList;

    public LiveStatisticsAdapter(List<FtbBroadcastBean.Statis> statisList, LayoutHelper helper) {
        this.helper = helper;
        this.statisList = statisList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statistics, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Any exception while binding, such as a null value or text that Float.parseFloat rejects,
        // is printed and swallowed. Labels set before the failure stay, and the bars keep whatever
        // widths the recycled view last had.
        try {
            FtbBroadcastBean.Statis bean = statisList.get(position);

            holder.tvtag.setText(bean.name);
            float l_progress;
            float r_progress;

            holder.tvlscore.setText(bean.home);

            holder.tvrscore.setText(bean.guest);

            float left;
            float right;

            // Example: home "60%" and guest "40%" give 60 and 40, so the shares are 0.6 and 0.4
            // and the widths 180 and 120.
            if (bean.home.contains("%")) {
                left = Float.parseFloat(bean.home.replace("%", ""));
            } else {
                left = Float.parseFloat(bean.home);
            }
            if (bean.guest.contains("%")) {
                right = Float.parseFloat(bean.guest.replace("%", ""));
            } else {
                right = Float.parseFloat(bean.guest);
            }

            // A zero side is set to 0 directly, so two zeros never reach 0/0; when only the other
            // side is zero, that side's share is 1 and its bar takes the full 300.
            if (left == 0) {
                l_progress = 0;
            } else {
                l_progress = left / (left + right);
            }

            int view_left = (int) (300 * l_progress);

            if (right == 0) {
                r_progress = 0;
            } else {
                r_progress = right / (left + right);
            }
            int view_right = (int) (300 * r_progress);

            // LayoutParams.width is in pixels, and setLayoutParams must be called again for the
            // new width to take effect.
            ViewGroup.LayoutParams paramsL = holder.viewleft.getLayoutParams();
            paramsL.width = view_left;
            holder.viewleft.setLayoutParams(paramsL);

            ViewGroup.LayoutParams paramsR = holder.viewright.getLayoutParams();
            paramsR.width = view_right;
            holder.viewright.setLayoutParams(paramsR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return statisList.size();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        public TextView tvtag;
        @BindView(R.id.tv_l_score)
        public TextView tvlscore;
        @BindView(R.id.tv_r_score)
        public TextView tvrscore;
        @BindView(R.id.view_left_progress)
        public View viewleft;
        @BindView(R.id.view_right_progress)
        public View viewright;

        public MainViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields, which must not be private for the
            // binding to assign them.
            ButterKnife.bind(this, itemView);
        }
    }

    private static final int TOTAL_PROGRESS = 300;
}
