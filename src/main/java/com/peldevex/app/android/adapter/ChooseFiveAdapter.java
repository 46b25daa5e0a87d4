/*
 * Binds each draw-history row to a layout of number and statistic cells, with the column mapping
 * chosen by the id given at construction. The adapter base calls convert once per shown row.
 * convert does four things in turn: it stripes the background by position, writes the issue
 * number, fills the statistic columns, and splits the drawn code into the number cells. Any
 * exception during a bind is printed, and the row keeps whatever was set before it.
 */
package com.peldevex.app.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;

import java.util.List;

public class ChooseFiveAdapter extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder> {

    /**
     * Chooses the column mapping and the code format in convert. Only 1, 22 and 50 fill anything
     * beyond the issue number and the background.
     */
    private int lotid;

    public ChooseFiveAdapter(List<LotteryTreadBean> data, int id) {
        super(R.layout.layout_choosefive_item, data);
        lotid = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryTreadBean item) {
        try {
            LinearLayout layout = ((LinearLayout) helper.getConvertView().findViewById(R.id.layout));
            // Odd adapter positions get the gray background and even ones white, so position 3 is
            // gray and position 4 white. Both branches set a color because row views are reused.
            int position = helper.getAdapterPosition();
            if (position % 2 != 0) {
                layout.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            TextView tvno6 = (TextView) helper.getConvertView().findViewById(R.id.tvno6);

            TextView tvno7 = (TextView) helper.getConvertView().findViewById(R.id.tvno7);
            View vv = helper.getConvertView().findViewById(R.id.line);
            TextView tvacount = (TextView) helper.getConvertView().findViewById(R.id.tvcountdata);
            helper.setText(R.id.tvnumber, item.issuc);
            //和值
            String count = item.code_sum;
            //大小比
            String bigdata = item.ratio_big_small;
            //奇偶比
            String odddata = item.ratio_odd_even;
            //跨度
            String rangedata = item.code_span;

            String ranges = item.ratio_ranges;
            // Each statistic is written only when it is non-empty, so a null or empty value leaves
            // the view's current text as it was.
            if (lotid == 22 || lotid == 50) {
                if(!TextUtils.isEmpty(count)){
                    helper.setText(R.id.tvcountdata, count);
                }

                if(!TextUtils.isEmpty(bigdata)){
                    helper.setText(R.id.tvbigdata, bigdata);
                }

                if(!TextUtils.isEmpty(rangedata)){
                    helper.setText(R.id.tvrangedata, rangedata);
                }

                if(!TextUtils.isEmpty(odddata)){
                    helper.setText(R.id.tvodddata, odddata);
                }
            } else if(lotid == 1){
                if(!TextUtils.isEmpty(rangedata)){
                    helper.setText(R.id.tvrangedata, rangedata);
                }

                if(!TextUtils.isEmpty(odddata)){
                    helper.setText(R.id.tvbigdata, odddata);
                }

                if(!TextUtils.isEmpty(ranges)){
                    helper.setText(R.id.tvodddata, ranges);
                }
            }

            String opencode = item.opencode;
            if (lotid == 1) {
                // For this id the separator line and the sum column are hidden. Cells six and
                // seven are made visible, with cell six in blue.
                vv.setVisibility(View.GONE);
                tvacount.setVisibility(View.GONE);
                // The count of six is taken before '|' becomes a comma. So "01,02,03,04,05,06|07"
                // passes with six parts, then splits into seven and fills code[0] to code[6].
                if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 6) {
                    tvno6.setVisibility(View.VISIBLE);
                    tvno7.setVisibility(View.VISIBLE);
                    tvno6.setTextColor(Color.parseColor("#2f5af9"));
                    opencode = opencode.replace("|", ",");
                    String[] code = opencode.split(",");
                    helper.setText(R.id.tvno1, code[0])
                            .setText(R.id.tvno2, code[1])
                            .setText(R.id.tvno3, code[2])
                            .setText(R.id.tvno4, code[3])
                            .setText(R.id.tvno5, code[4])
                            .setText(R.id.tvno6, code[5])
                            .setText(R.id.tvno7, code[6]);
                }
            } else if (lotid == 22) {
                // Five comma-separated numbers fill cells one to five; any other count leaves the
                // cells untouched.
                if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 5) {
                    String[] code = opencode.split(",");
                    helper.setText(R.id.tvno1, code[0])
                            .setText(R.id.tvno2, code[1])
                            .setText(R.id.tvno3, code[2])
                            .setText(R.id.tvno4, code[3])
                            .setText(R.id.tvno5, code[4]);
                }
            } else if (lotid == 50){
                // Uses the same six-part check and '|' replacement as lotid 1, but does not hide
                // the line or sum column or recolor cell six.
                if (!TextUtils.isEmpty(opencode) && opencode.split(",").length == 6) {
                    tvno6.setVisibility(View.VISIBLE);
                    tvno7.setVisibility(View.VISIBLE);
                    opencode = opencode.replace("|", ",");
                    String[] code = opencode.split(",");
                    helper.setText(R.id.tvno1, code[0])
                            .setText(R.id.tvno2, code[1])
                            .setText(R.id.tvno3, code[2])
                            .setText(R.id.tvno4, code[3])
                            .setText(R.id.tvno5, code[4])
                            .setText(R.id.tvno6, code[5])
                            .setText(R.id.tvno7, code[6]);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
