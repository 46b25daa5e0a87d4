/*
 * Lists prize tiers, one per row of layout_lottery_detail_item, showing the prize name, the winner
 * count and the bonus. The bonus is passed through StringUtil.getMoney before display.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.LotteryDetailBean;
import com.peldevex.app.android.utils.StringUtil;

import java.util.List;

public class LotteryDetailAdapter extends BaseQuickAdapter<LotteryDetailBean.Bouns, BaseViewHolder> {


    public LotteryDetailAdapter(List<LotteryDetailBean.Bouns> data) {
        super(R.layout.layout_lottery_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryDetailBean.Bouns item) {
        String number = item.num;
        String name = item.prizes;
        String money = item.bonus;

        // tv1 holds the name, tv2 the count and tv3 the money, following the view ids rather than
        // the order of the locals above.
        TextView tv1, tv2, tv3;
        tv1 = helper.getConvertView().findViewById(R.id.tvname);
        tv2 = helper.getConvertView().findViewById(R.id.tvnumber);
        tv3 = helper.getConvertView().findViewById(R.id.tvmoney);
        // Each field is written when non-empty and cleared when empty, so no text from a
        // recycled row stays in place.
        if (!TextUtils.isEmpty(name)) {
            tv1.setText(name);
            tv1.setTextColor(Color.BLACK);
        } else {
            tv1.setText("");
        }
        if (!TextUtils.isEmpty(number)) {
            tv2.setText(number);
            tv2.setTextColor(Color.BLACK);
        } else {
            tv2.setText("");
        }
        // Only the bonus is formatted and drawn in red, while the name and count are drawn in
        // black. Colors are set only in the non-empty branches, where text is shown.
        if (!TextUtils.isEmpty(money)) {
            tv3.setText(StringUtil.getMoney(money));
            tv3.setTextColor(Color.RED);
        } else {
            tv3.setText("");
        }
    }
}
