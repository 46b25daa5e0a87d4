/*
 * Supplies the single title row of the live-score page as one section of a vlayout
 * DelegateAdapter. The caller's LayoutHelper decides how that section is laid out, the row is
 * inflated from layout_livescore_title, and nothing is bound to it.
 */
package com.peldevex.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;

/**
 * 比分直播title
 */

public class FtbLiveScoreAdapter extends DelegateAdapter.Adapter<FtbLiveScoreAdapter.MainViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper; the adapter never builds a LayoutHelper of its
     * own.
     */
    private LayoutHelper helper; //布局 

    public FtbLiveScoreAdapter(LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      //创建View 
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_livescore_title, parent, false);
        //创建实体类，一般都是ViewHolder 
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        
        
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so onBindViewHolder only ever sees position 0.
        return 1;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
