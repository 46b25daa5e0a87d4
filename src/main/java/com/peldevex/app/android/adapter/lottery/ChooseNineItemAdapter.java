/*
 * Binds a list of prize tiers into rows of layout_lottery_detail_item inside a vlayout
 * DelegateAdapter, placed by the LayoutHelper given to the constructor. Each row shows a count, a
 * bonus and a prize name. The type value picks one of two binding modes: type 1 writes the raw
 * fields, and any other value formats the bonus through StringUtil.getMoney, sets fixed colors and
 * rewrites the prize name according to flag.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.lottery.LotteryDetailBean;
import com.peldevex.app.android.utils.StringUtil;

import java.util.List;

public class ChooseNineItemAdapter extends DelegateAdapter.Adapter<ChooseNineItemAdapter.MainViewHolder> {

    private List<LotteryDetailBean.Bouns> list;
    private LayoutHelper helper;
    private boolean flag;//是否是直选
    /**
     * Only the value 1 is tested; every other value takes the formatted, colored branch.
     */
    private int type;

    public ChooseNineItemAdapter(List<LotteryDetailBean.Bouns> list, LayoutHelper helper,boolean flag,int type) {
        this.list = list;
        this.helper = helper;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lottery_detail_item, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder,final int position) {
        if(type ==1){
            holder.number.setText(list.get(position).num);
            holder.money.setText(list.get(position).bonus);
            holder.name.setText(list.get(position).prizes);
        }else{
            holder.number.setText(list.get(position).num);
            holder.money.setText(StringUtil.getMoney(list.get(position).bonus));
            String info = list.get(position).prizes;
            holder.number.setTextColor(Color.parseColor("#333333"));
            holder.money.setTextColor(Color.parseColor("#ff4040"));
            holder.name.setTextColor(Color.parseColor("#333333"));

            // With flag true, a name such as "一等奖直选" shows as "一等奖". With flag false, text
            // containing "任选" loses the substring "任选9场". When the check fails, the name view is
            // not written in this call.
            if(flag){
                if(info.contains("直选")){
                    holder.name.setText(info.replace("直选",""));
                }
            }else{
                if(info.contains("任选")){
                    holder.name.setText(info.replace("任选9场",""));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so the list must be non-null and kept in step
        // with change notifications.
        return list.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView name,number,money;
        public MainViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvname);
            number = (TextView) itemView.findViewById(R.id.tvnumber);
            money = (TextView) itemView.findViewById(R.id.tvmoney);
        }
    }
}
