/*
 * List of odds company names where exactly one row, or none, is drawn as selected.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldevex.app.android.bean.FtbOBetBean;

import java.util.ArrayList;

/**
 * 赔率公司列表：每行一个公司名，选中的一行白底红字，其余灰底。
 */
public class FtbOBetCompanyAdapter extends ArrayAdapter<String> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public FtbOBetCompanyAdapter(Context context, ArrayList<FtbOBetBean.Msg> list) {
        this(context);
        // Rows keep the list's order, so selection positions refer to that same order.
        for (FtbOBetBean.Msg m : list)
            add(m.company_name);
    }

    protected FtbOBetCompanyAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Forces visible rows to redraw so the old and new selected rows swap colours.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a TextView as its root, which is why this cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        boolean selected = position == selectItem;
        // Both colours are set on every call because convertView may be a recycled row still
        // carrying another row's colours.
        view.setBackgroundColor(Color.parseColor(selected ? "#ffffff" : "#efefef"));
        view.setTextColor(Color.parseColor(selected ? "#e03e3f" : "#333333"));
        return view;
    }
}
