/*
 * Supplies a single-row header section to a vlayout DelegateAdapter, placed by the LayoutHelper
 * passed in. The row inflates the record title layout and shows one of two fixed column labels,
 * chosen by the flag given at construction.
 */
package com.peldevex.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;

public class TitleAdapter extends DelegateAdapter.Adapter<TitleAdapter.MainViewHolder> {

    private LayoutHelper helper;
    /**
     * Chooses the label: true shows the interval-style heading, false the win/loss heading.
     */
    private boolean flag;

    public TitleAdapter(LayoutHelper helper,boolean flag) {
        this.helper = helper;
        this.flag = flag;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_record_title, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The text depends only on the flag, so every bind of this row shows the same label.
        if (flag)
            holder.tvResult.setText("相隔");
        else
            holder.tvResult.setText("胜负");
    }

    @Override
    public int getItemCount() {
        // Always one row, because this adapter only renders a title.
        return 1;
    }


    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView tvResult;

        public MainViewHolder(View itemView) {
            super(itemView);
            tvResult = (TextView) itemView.findViewById(R.id.tvresult);
        }
    }
}
