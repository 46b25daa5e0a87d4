/*
 * Adds one fixed row, inflated from layout_view, to a vlayout DelegateAdapter, placed by the
 * LayoutHelper given at construction. Nothing is bound to it, so the row shows only what the
 * layout itself defines.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;

public class ItemViewAdapter extends DelegateAdapter.Adapter<ItemViewAdapter.MainViewHolder> {

    private LayoutHelper helper;

    public ItemViewAdapter(LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data; onBindViewHolder has nothing to fill.
        return 1;
    }

    /**
     * Holds no view references, since binding never touches the row.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);

        }
    }
}
