/*
 * Lists chosen lottery picks with each row's bet count and cost, and lets the user delete rows. A
 * param list running parallel to the adapter data holds one count string per row; the cost is that
 * count times 2, and getCountTotal adds up all counts. Deleting removes the entry from both lists
 * at the same position, and removing the last row finishes the hosting OmitChosenActivity.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.lottery.OmitChosenActivity;
import com.peldevex.app.android.bean.down.msg.OmitBean;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OmitChosenAdapter extends BaseQuickAdapter<OmitBean, BaseViewHolder> {
    private int type;

    private String title;
    private List<String> param;

    public List<String> getParam() {
        return param;
    }

    /**
     * Each call appends one count and rebinds all rows. convert reads param at the row's position,
     * so each data item needs its count added before it is bound.
     */
    public void addParamItem(int param) {
        this.param.add(String.valueOf(param));
        notifyDataSetChanged();
    }

    public void addParamItem(String param) {
        this.param.add(param);
        notifyDataSetChanged();
    }

    /**
     * Counts are parsed with Integer.valueOf, so a non-numeric entry throws NumberFormatException;
     * an empty list gives 0.
     */
    public int getCountTotal() {
        int countTotal = 0;
        for (String a : param) {
            countTotal += Integer.valueOf(a);
        }
        return countTotal;
    }

    public OmitChosenAdapter(int layoutResId, List<OmitBean> data, Context context,
                             String title, final int type) {
        super(layoutResId, data);
        this.title = title;
        this.type = type;
        param = new ArrayList<>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OmitBean item) {

        ImageView img_del = (ImageView) helper.getConvertView().findViewById(R.id.img_del);
        MyAutoRelativeLayout rl_num_detail = (MyAutoRelativeLayout) helper.getConvertView().findViewById(R.id.rl_num_detail);
        TextView tv_chosen_num = (TextView) helper.getConvertView().findViewById(R.id.tv_chosen_num);
        TextView tv_play_type_chosen_num = (TextView) helper.getConvertView().findViewById(R.id.tv_play_type_chosen_num);
        TextView tv_total_piece = (TextView) helper.getConvertView().findViewById(R.id.tv_total_piece);
        TextView tv_money_chosen_num = (TextView) helper.getConvertView().findViewById(R.id.tv_money_chosen_num);

        // Type 2 labels the row with its yl_sort number, type 1 with its code, and any other type
        // leaves the text as inflated.
        if (type == 2) {
            tv_chosen_num.setText("遗漏序号" + item.getYl_sort());
        } else if (type == 1) {
            tv_chosen_num.setText(item.getCode());
        }
        if (!TextUtils.isEmpty(title)) {
            tv_play_type_chosen_num.setText(title);
        }
        // Example: a count of "5" shows "5注" and "10元".
        tv_total_piece.setText(param.get(helper.getAdapterPosition()) + "注");
        tv_money_chosen_num.setText(Integer.valueOf(param.get(helper.getAdapterPosition())) * 2 + "元");

        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The isClick flag lets an item be removed only once, even if its delete button is
                // tapped again.
                if (!item.isClick()) {
                    item.setClick(true);
                    // Both lists are changed before notifyItemRemoved, so all three
                    // getAdapterPosition calls return the same index and the lists stay aligned.
                    getData().remove(helper.getAdapterPosition());
                    param.remove(helper.getAdapterPosition());
                    notifyItemRemoved(helper.getAdapterPosition());

                    // The hosting context is cast to OmitChosenActivity here.
                    if (getData().size() == 0) {
                        ((OmitChosenActivity) helper.getConvertView().getContext()).finish();
                    }
                }
            }
        });

        rl_num_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
    }

}
