/*
 * Binds each LotteryTreadBean into an item_open_number row that shows the issue number, the open
 * code in red, a group label taken from code_state, and the trial code with a group label worked
 * out from its entries. The open-code labels copy code_state as given, while the trial labels come
 * from comparing the first three entries of try_code.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;

import java.util.List;

public class OpenNumberAdapter extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder> {
    public OpenNumberAdapter(List<LotteryTreadBean> data) {
        super(R.layout.item_open_number, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryTreadBean item) {

        // Only even adapter positions are set to white; odd positions keep whatever background the
        // view already has.
        if (helper.getAdapterPosition() % 2 == 0) {
            MyAutoLinearLayout myAutoLinearLayout = helper.getConvertView().findViewById(R.id.ll_item_open_number);
            myAutoLinearLayout.setBackgroundColor(Color.WHITE);
        }

        //福彩
        TextView tv_times = helper.getConvertView().findViewById(R.id.tv_times_welfare);
        TextView tv_open_num = helper.getConvertView().findViewById(R.id.tv_open_number_welfare);
        TextView tv_gro3_open = helper.getConvertView().findViewById(R.id.tv_gro_three_open);
        TextView tv_gro6_open = helper.getConvertView().findViewById(R.id.tv_gro_six_open);
        TextView tv_test = helper.getConvertView().findViewById(R.id.tv_test_welfare);
        TextView tv_gro3_test = helper.getConvertView().findViewById(R.id.tv_gro_three_test);
        TextView tv_gro6_test = helper.getConvertView().findViewById(R.id.tv_gro_six_test);


        //开奖期号
        tv_times.setText(item.issuc);
        //开奖号码
        tv_open_num.setText(item.opencode);
        tv_open_num.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.google_red));

        //开奖属性
        if (item.code_state.equals("组三")) {
            //组三
            tv_gro3_open.setText(item.code_state);
            // Reached when code_state is 组三: that label gets white text on little_blue while the
            // 组六 label is blanked and made transparent. code_state must be non-null, and any value
            // other than the two labels leaves both labels as they were.
            tv_gro3_open.setTextColor(Color.WHITE);
            tv_gro6_open.setText("");
            tv_gro3_open.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.little_blue));
            tv_gro6_open.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.transparent));
        } else if (item.code_state.equals("组六")) {
            //组六
            tv_gro6_open.setText(item.code_state);
            tv_gro6_open.setTextColor(Color.WHITE);
            tv_gro6_open.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.little_green));
            tv_gro3_open.setText("");
            tv_gro3_open.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.transparent));
        }

        //试机号码
        if (!TextUtils.isEmpty(item.try_code)) {

            tv_test.setText(item.try_code);
            tv_test.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.red));

            String values[];
            values = item.try_code.split(",");
            // If any two of the first three entries are equal, the code counts as 组三: 1,1,5 gives
            // 组三 and 1,2,5 gives 组六. try_code needs at least three comma-separated entries, or
            // this line throws ArrayIndexOutOfBoundsException.
            if (values[0].equals(values[1]) || (values[0].equals(values[2]) || (values[1].equals(values[2])))) {
                tv_gro3_test.setText("组三");
                tv_gro3_test.setTextColor(Color.WHITE);
                tv_gro3_test.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.little_green));
                tv_gro6_test.setText("");
                tv_gro6_test.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.transparent));
            } else {
                tv_gro6_test.setText("组六");
                tv_gro6_test.setTextColor(Color.WHITE);
                tv_gro6_test.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.little_blue));
                tv_gro3_test.setText("");
                tv_gro3_test.setBackgroundColor(helper.getConvertView().getContext().getResources().getColor(R.color.transparent));
            }

        } else {

            // Without a trial code, the trial number and both of its labels are set to empty text.
            tv_test.setText("");
            tv_gro3_test.setText("");
            tv_gro6_test.setText("");
        }


    }
}
