/*
 * Supplies a vlayout section that always holds one header row built from a single info string.
 * With the flag set, the whole string goes into the first column over a drawable background.
 * Otherwise a string containing "|" is split across four columns, or is shown whole in the first,
 * over a solid colour background.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;

public class MeetingAdapter extends DelegateAdapter.Adapter<MeetingAdapter.MainViewHolder> {
    private LayoutHelper layoutHelper;
    private boolean flag;
    public String info;

    public MeetingAdapter(String info, LayoutHelper layoutHelper, boolean flag) {
        this.info = info;
        this.layoutHelper = layoutHelper;
        this.flag = flag;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_record_title, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (flag) {
            holder.tvno1.setText(info);
            // setBackgroundResource on the next line replaces this colour, so only the drawable
            // remains.
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));

            holder.layout.setBackgroundResource(R.drawable.shape_recyclerview);
        } else {

            if (info.contains("|")) {
                // The bar is escaped because split takes a regular expression. Indices 0 to 3 are
                // read, so the string needs at least four segments, e.g. "A|B|C|D"; trailing empty
                // segments are dropped, so "A|B||" yields only two.
                String[] title = info.split("\\|");

                holder.tvno1.setText(title[0]);
                holder.tvno2.setText(title[1]);
                holder.tvno3.setText(title[2]);
                holder.tvno4.setText(title[3]);
            } else {
                holder.tvno1.setText(info);
            }

            holder.layout.setBackgroundColor(Color.parseColor("#efefef"));
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1, so the row shows even when info is empty.
        return 1;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView tvno1;
        public TextView tvno2;
        public TextView tvno3;
        public TextView tvno4;
        public LinearLayout layout;

        public MainViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            tvno1 = (TextView) itemView.findViewById(R.id.tvno1);
            tvno2 = (TextView) itemView.findViewById(R.id.tvno2);
            tvno3 = (TextView) itemView.findViewById(R.id.tvno3);
            tvno4 = (TextView) itemView.findViewById(R.id.tvno4);
        }
    }
}
