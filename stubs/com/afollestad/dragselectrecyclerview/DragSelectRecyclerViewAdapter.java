// Stand-in for drag-select-recyclerview 0.3.x DragSelectRecyclerViewAdapter: keeps the set of selected
// indices (at most the max selection count, when one is set), tells the SelectionListener the count after
// each change, saves/restores it in a Bundle, and marks each bound row selected or not.
package com.afollestad.dragselectrecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String KEY_SELECTED = "selected_indices";

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private SelectionListener mSelectionListener;
    private int mMaxSelectionCount = -1;

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    /** A count of 0 or less means no limit. */
    public void setMaxSelectionCount(int maxSelectionCount) {
        mMaxSelectionCount = maxSelectionCount;
    }

    /** Selecting beyond the max selection count is refused. */
    public void setSelected(int index, boolean selected) {
        if (selected == isIndexSelected(index)) {
            return;
        }
        if (selected) {
            if (mMaxSelectionCount > 0 && mSelected.size() >= mMaxSelectionCount) {
                return;
            }
            mSelected.add(index);
        } else {
            mSelected.remove(index);
        }
        notifyItemChanged(index);
        fireSelectionListener();
    }

    public void toggleSelected(int index) {
        setSelected(index, !isIndexSelected(index));
    }

    public void clearSelected() {
        mSelected.clear();
        notifyDataSetChanged();
        fireSelectionListener();
    }

    public boolean isIndexSelected(int index) {
        return mSelected.contains(index);
    }

    /** In ascending order. */
    public Integer[] getSelectedIndices() {
        return mSelected.toArray(new Integer[0]);
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    public void saveInstanceState(Bundle out) {
        if (out != null) {
            out.putIntegerArrayList(KEY_SELECTED, new ArrayList<>(mSelected));
        }
    }

    public void restoreInstanceState(Bundle in) {
        if (in != null && in.containsKey(KEY_SELECTED)) {
            mSelected.clear();
            mSelected.addAll(in.getIntegerArrayList(KEY_SELECTED));
            notifyDataSetChanged();
            fireSelectionListener();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setSelected(isIndexSelected(position));
    }

    private void fireSelectionListener() {
        if (mSelectionListener != null) {
            mSelectionListener.onDragSelectionChanged(mSelected.size());
        }
    }
}
