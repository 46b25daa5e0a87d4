/*
 * Shows the given strings as a grid of buttons in a drag-select RecyclerView. Each position is
 * styled according to whether the base adapter marks it selected. Taps on a row are forwarded to a
 * ClickListener with the row's adapter position. The item count is the array's length, so
 * positions index straight into the array.
 */
package com.peldevex.app.android.adapter;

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

public class GameAdapter extends DragSelectRecyclerViewAdapter<GameAdapter.MainViewHolder>  {

    /**
     * Labels shown in order; the array's length is the item count.
     */
    private String[] number;

    /**
     * This field is also written by each MainViewHolder's constructor, because the holder is a
     * non-static inner class.
     */
    private ClickListener mCallback;

    public GameAdapter( String[] number,ClickListener mCallback) {
        this.number = number;
        this.mCallback = mCallback;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_button,parent,false);
        return new MainViewHolder(v,mCallback);
    }

    @Override
    public int getItemCount() {
        return number.length;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The base class's own binding runs first, then selection styling is applied on top.
        super.onBindViewHolder(holder, position);
        holder.tv.setText(number[position]);

        // The selected state comes from the drag-select base class. Both branches set text colour
        // and background, so a recycled view never keeps the other state's look.
        if (isIndexSelected(position)) {
            holder.tv.setTextColor(Color.parseColor("#ffffff"));
            holder.tv.setBackgroundResource(R.drawable.shape_red_btn);
        } else {
            holder.tv.setBackgroundResource(R.drawable.radio_item_nor);
            holder.tv.setTextColor(Color.parseColor("#e03e3f"));
        }
    }
    /**
     * Receives the tapped row's adapter position.
     */
    public interface ClickListener {
        void onClick(int index);
    }


    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tv;

        public MainViewHolder(View itemView, ClickListener click) {
            super(itemView);
            // This assigns the outer adapter's mCallback, not a field of the holder. Every new
            // holder writes the same listener it was given by onCreateViewHolder.
            mCallback = click;
            tv = (TextView) itemView.findViewById(R.id.textname);
            itemView.setOnClickListener(this);

        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is passed to VdsAgent before the listener runs.
            VdsAgent.onClick(this,view);
            if (mCallback != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or re-laid out, and that value is passed through unchanged.
                mCallback.onClick(getAdapterPosition());
            }
        }
    }
}
