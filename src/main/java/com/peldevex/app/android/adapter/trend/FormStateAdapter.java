/*
 * Lists one row per lottery trend item, showing its issue and the ratio, span and repeat values
 * the item reports. Each row is inflated and filled only the first time its position is asked for.
 * The has_views flags and the views list are the same size as the item list and share its indexes,
 * so later calls return that same view and convertView is never recycled. setList refills the
 * backing list, marks every row as unbuilt again and then notifies, so rows are rebuilt from the
 * new data.
 */
package com.peldevex.app.android.adapter.trend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FormStateAdapter extends BaseAdapter {

    private Context context;
    private List<LotTrendItemDown> list;

    /**
     * One flag per position, set to true once that row's view has been built and cached; getView
     * checks it before inflating anything.
     */
    private List<Boolean> has_views;
    private List<View> views;


    public FormStateAdapter(Context context, List<LotTrendItemDown> list) {
        this.context = context;
        this.list = list;
        has_views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            has_views.add(false);
        }
        // Holds each built row at its own position; rows not yet built are null.
        views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            views.add(null);
        }
    }

    /**
     * Replaces the data inside the list given to the constructor, so any holder of that list sees
     * the change. Both caches are rebuilt at the new size, so a longer list never indexes past
     * them.
     */
    public void setList(List<LotTrendItemDown> list) {
        this.list.clear();
        this.list.addAll(list);
        has_views.clear();
        for (int i = 0; i < this.list.size(); i++) {
            has_views.add(false);
        }
        views.clear();
        for (int i = 0; i < this.list.size(); i++) {
            views.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (has_views.get(position) == false) {
            view = View.inflate(context, R.layout.item_form_state, null);
            TextView tv_issue_form_state = (TextView) view.findViewById(R.id.tv_issue_form_state);
            TextView tv_big_small_form_state = (TextView) view.findViewById(R.id.tv_big_small_form_state);
            TextView tv_ji_ou_form_state = (TextView) view.findViewById(R.id.tv_ji_ou_form_state);
            TextView tv_zhi_he_form_state = (TextView) view.findViewById(R.id.tv_zhi_he_form_state);
            TextView tv_kua_du_form_state = (TextView) view.findViewById(R.id.tv_kua_du_form_state);
            TextView tv_repeat_form_state = (TextView) view.findViewById(R.id.tv_repeat_form_state);
            tv_issue_form_state.setText(list.get(position).getIssuc());
            tv_big_small_form_state.setText(list.get(position).getRatio_big_small());
            tv_ji_ou_form_state.setText(list.get(position).getRatio_odd_even());
            tv_zhi_he_form_state.setText(list.get(position).getRatio_crude());
            tv_kua_du_form_state.setText(String.valueOf(list.get(position).getCode_span()));
            tv_repeat_form_state.setText(String.valueOf(list.get(position).getRatio_repeat()));
            // Only even positions get a white background and odd ones keep the layout's own:
            // positions 0, 2 and 4 are white, 1 and 3 are not.
            if (position % 2 == 0) {
                MyAutoLinearLayout ll_form_state = (MyAutoLinearLayout) view.findViewById(R.id.ll_form_state);
                ll_form_state.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // The flag and the stored view are set together, so the else branch below always finds
            // a built view at this index.
            has_views.set(position, true);

            views.set(position, view);

        } else {
            // views holds this row at the same index as its position.
            view = views.get(position);
        }


        return view;
    }


}
