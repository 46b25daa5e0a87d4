/*
 * Supplies LiveBean rows inflated from layout_live_end; convert writes nothing, so each row shows
 * the layout exactly as inflated.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LiveBean;

import java.util.List;

public class FragLiveBskAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {


    public FragLiveBskAdapter(List<LiveBean> list){
        super(R.layout.layout_live_end, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {

    }
}
