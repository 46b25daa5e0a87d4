/*
 * Shows each AptitudeSearchBean as one item_aptitude_search row in a BaseQuickAdapter list.
 * convert copies the bean's num, bei, shown issue, profit, profit rate and total cost into six
 * text views, and the adapter keeps no state beyond the data list.
 */
package com.peldevex.app.android.adapter.lottery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.AptitudeSearchBean;

import java.util.List;

public class AptitudeSearchAdapter extends BaseQuickAdapter<AptitudeSearchBean, BaseViewHolder> {

    public AptitudeSearchAdapter(List<AptitudeSearchBean> data) {
        super(R.layout.item_aptitude_search, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AptitudeSearchBean item) {

        // The getter values go straight to setText unchanged, so the bean must already hold
        // display-ready text for all six fields.
        helper.setText(R.id.tv_num_aptitude_search, item.getNum())
                .setText(R.id.tv_bei_aptitude_search, item.getBei())
                .setText(R.id.tv_issue_aptitude_search, item.getShowIssue())
                .setText(R.id.tv_profit_aptitude_search, item.getProfit())
                .setText(R.id.tv_profit_rate_aptitude_search, item.getProfit_rate())
                .setText(R.id.tv_total_cost_aptitude_search, item.getTotal_cost());


    }

}
