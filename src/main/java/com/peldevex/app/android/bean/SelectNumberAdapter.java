/*
 * Shows number cells on top of DragSelectRecyclerViewAdapter, each bound to its number and
 * lossnumber entry. onBindViewHolder styles each cell by isIndexSelected. A tap on a row goes to
 * the ClickListener together with that row's adapter position and the layoutId given at
 * construction. setLossnumber swaps in new loss values and redraws every row.
 */
package com.peldevex.app.android.bean;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.peldevex.app.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectNumberAdapter extends DragSelectRecyclerViewAdapter<SelectNumberAdapter.MainViewHolder> {

    /**
     * number sets the row count, and lossnumber is indexed by the same position, so lossnumber
     * must be at least as long as number or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] number;
    private String[] lossnumber;
    private ClickListener mCallback;
    /**
     * layoutId does not choose the inflated layout; it is only handed back to
     * ClickListener.onClick with each tap.
     */
    private int layoutId;

    public SelectNumberAdapter(String[] number,String[] lossnumber,ClickListener callback,int layoutId) {
        this.number = number;
        this.mCallback = callback;
        this.lossnumber = lossnumber;
        this.layoutId = layoutId;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates layout_select_number_item whatever the viewType; attachToRoot is
        // false because the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_number_item, parent, false);
        return new MainViewHolder(v,mCallback);
    }


    public void setLossnumber(String[] lossnumber) {
        this.lossnumber = lossnumber;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onClick(int index, int layoutId);
    }

    @Override
    public int getItemCount() {
        return number.length;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.number.setText(number[position]);
        holder.loss.setText(lossnumber[position]);
        // Selected cells get "#ffffff" text on shape_r_circle, and all others get "#e03e3f" text
        // on shape_w_circle1. Both branches set both text color and background because a recycled
        // holder keeps the previous row's style.
        if (isIndexSelected(position)) {
            holder.number.setTextColor(Color.parseColor("#ffffff"));
            holder.number.setBackgroundResource(R.drawable.shape_r_circle);
        } else {
            holder.number.setBackgroundResource(R.drawable.shape_w_circle1);
            holder.number.setTextColor(Color.parseColor("#e03e3f"));
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView number;
        public TextView loss;

        public MainViewHolder(View itemView, ClickListener callback) {
            super(itemView);
            mCallback = callback;
            loss = (TextView) itemView.findViewById(R.id.tvloss);
            number = (TextView) itemView.findViewById(R.id.tvnumber);
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mCallback != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed or before layout, and that value reaches the listener unchanged.
                mCallback.onClick(getAdapterPosition(),layoutId);
            }
        }
    }
}
