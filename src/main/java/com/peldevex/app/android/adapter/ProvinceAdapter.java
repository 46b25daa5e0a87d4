/*
 * Shows lottery types in a grid-style list, highlighting the one whose id equals the current lot
 * held by BaseApplication and hiding the hot badge for items not marked hot. setList must run
 * before binding, because it sizes has_views to the data. getView inflates a fresh view on every
 * call and appends it to mviews, which getViews exposes and setList clears.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.msg.SaleLotMsg;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.layout.MyAutoFrameLayout;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩票类别适配器
 */

public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private List<SaleLotMsg> list;
    private List<Boolean> has_views;
    private List<Boolean> has_selected;
    private List<View> mviews;
    private MyAutoFrameLayout.LayoutParams layoutParams;

    public ProvinceAdapter(Context context) {
        this.context = context;
        layoutParams = new MyAutoFrameLayout.LayoutParams((int) CommonUtils.getDimens(context, R.dimen.a205), (int) CommonUtils.getDimens(context, R.dimen.a72));
        list = new ArrayList<>();
        has_views = new ArrayList<>();
        has_selected = new ArrayList<>();
        mviews = new ArrayList<>();
    }

    /**
     * The argument must not be null, since addAll would throw; the per-position flags are rebuilt
     * to the new size so getView can set by index.
     */
    public void setList(List<SaleLotMsg> list) {
        this.list.clear();
        this.list.addAll(list);
        mviews.clear();

        has_views.clear();
        has_selected.clear();
        for (int i = 0; i < list.size(); i++) {
            has_views.add(false);
            has_selected.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list of views created by getView; it grows by one on each bind, so a
     * position can appear more than once after scrolling.
     */
    public List<View> getViews() {
        return mviews;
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
        // convertView is never reused: each call builds a new item view.
        View view = View.inflate(context, R.layout.item_province, null);
        TextView tv_province_item = view.findViewById(R.id.tv_province_item);
        ImageView img_recommend = view.findViewById(R.id.img_recommend);
        MyAutoFrameLayout fl_item_province = view.findViewById(R.id.fl_item_province);

        if (list.get(position).getLot_id() == BaseApplication.getInstance().getCur_lot().getLot_id()) {
            tv_province_item.setTextColor(context.getResources().getColor(R.color.white));
            fl_item_province.setBackgroundResource(R.drawable.shape_red_soild);
        }

        tv_province_item.setText(list.get(position).getLot_name());
        // An ishot value of 0 hides the badge; any other value leaves it visible.
        if (list.get(position).getIshot() == 0) {
            img_recommend.setVisibility(View.GONE);
        }
        mviews.add(view);
        has_views.set(position, true);

        return view;
    }

}
