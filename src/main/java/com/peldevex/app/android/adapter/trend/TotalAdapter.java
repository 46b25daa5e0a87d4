/*
 * Binds each trend item to one row of a BaseQuickAdapter list. It stripes the row background by
 * position and fills seven text views from the item, splitting the open code into its two parts.
 */
package com.peldevex.app.android.adapter.trend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import android.graphics.Color;

import java.util.List;

public class TotalAdapter extends BaseQuickAdapter<LotTrendItemDown,BaseViewHolder>{
    /**
     * The row layout must contain every view id that convert looks up.
     */
    public TotalAdapter(int layoutResId, List<LotTrendItemDown> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotTrendItemDown item) {
        // Even rows are painted white and odd rows grey, so a recycled row takes its own stripe.
        MyAutoLinearLayout ll_total_item = (MyAutoLinearLayout) helper.getConvertView().findViewById(R.id.ll_total_item);
        if(helper.getAdapterPosition() % 2 == 0){
            ll_total_item.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.white));
        }else{
            ll_total_item.setBackgroundColor(Color.parseColor("#efefef"));
        }
        // The open code needs a non-empty part after '|', because split drops trailing empty
        // strings and values[1] would then throw. For "01,02,03|04" the first view shows "01 02
        // 03" and the blue view " 04".
        String[] values = item.getOpencode().split("\\|");
        String red = values[0].replace(",", " ");
        // Each setText returns the holder, so all seven fields are written in one chain.
        helper.setText(R.id.tv_issue_total_item01,item.getIssuc())
                .setText(R.id.tv_open_num01,red)
                .setText(R.id.tv_open_num01_blue," "+values[1])
                .setText(R.id.tv_code_sum01,String.valueOf(item.getCode_sum()))
                .setText(R.id.tv_length01,String.valueOf(item.getCode_span()))
                .setText(R.id.tv_ji_ou01,item.getRatio_odd_even())
                .setText(R.id.tv_big_small01,item.getRatio_big_small());
    }
}
