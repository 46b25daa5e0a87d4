/*
 * Shows chosen number sets, one per row, each with a play-type title, a bet count and a price of
 * two yuan per bet. The bet counts live in param, a list of strings kept index-aligned with the
 * adapter data by the add, set and insert methods. The delete button also keeps them aligned,
 * since it drops both entries and notifies a RemoveListener. getCountTotal sums those counts for
 * the whole selection.
 */
package com.peldevex.app.android.adapter.lottery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.ChooseNumBean;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseNumAdapter extends BaseQuickAdapter<ChooseNumBean, BaseViewHolder> {

    private Context context;

    private String title;
    private boolean isClick = false;

    /**
     * Holds the bet count for each row as a decimal string. convert reads entry i for row i, so
     * the list needs at least as many entries as there are rows.
     */
    private List<String> param;

    public ChooseNumAdapter(int layoutResId, List<ChooseNumBean> data, Context context,String title) {
        super(layoutResId, data);
        this.context = context;
        this.title = title;
        param = new ArrayList<>();
    }

    public ChooseNumAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;
        param = new ArrayList<>();
    }

    public void setTitle(String title){
        this.title = title;
        notifyDataSetChanged();
    }

    public List<String> getParam() {
        return param;
    }

    public void addParamItem(int  param) {
        this.param.add(String.valueOf(param));
        notifyDataSetChanged();
    }

    public void addParamItem(String  param) {
        this.param.add(param);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this one posts no change notification, so the caller must refresh
     * the list afterwards.
     */
    public void insetParamItem(int position, int  param) {
        this.param.add(position,String.valueOf(param));
    }

    public void setParamItem(int position, int  param) {
        this.param.set(position,String.valueOf(param));
        notifyDataSetChanged();
    }

    /**
     * Each entry is parsed with Integer.valueOf, so a non-numeric entry throws
     * NumberFormatException. For entries "3" and "5" the total is 8.
     */
    public int getCountTotal(){
        int countTotal = 0;
        for(String p : param){
            countTotal += Integer.valueOf(p);
        }
        return countTotal;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseNumBean item) {

        ImageView img_del = helper.getConvertView().findViewById(R.id.img_del);
        final MyAutoRelativeLayout rl_num_detail = helper.getConvertView().findViewById(R.id.rl_num_detail);

        TextView tv_chosen_num = helper.getConvertView().findViewById(R.id.tv_chosen_num);
        TextView tv_play_type_chosen_num = helper.getConvertView().findViewById(R.id.tv_play_type_chosen_num);
        TextView tv_total_piece = helper.getConvertView().findViewById(R.id.tv_total_piece);
        TextView tv_money_chosen_num = helper.getConvertView().findViewById(R.id.tv_money_chosen_num);

        tv_chosen_num.setText(item.toString());
        // An empty title leaves the play-type view with whatever text it already holds.
        if(!TextUtils.isEmpty(title)){
            tv_play_type_chosen_num.setText(title);
        }
        tv_total_piece.setText(param.get(helper.getAdapterPosition())+"注");
        // The price is the bet count times 2, so "3" shows as "3注" and "6元".
        tv_money_chosen_num.setText(Integer.valueOf(param.get(helper.getAdapterPosition()))*2+"元");
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    // The click flag on the bean stops a second tap from removing the row again.
                    // The data list, the listener and param all use the same adapter position,
                    // read before notifyItemRemoved, so the three stay aligned.
                    if(!item.isClick()){
                        item.setClick(true);
                        if(getData().size()>helper.getAdapterPosition()){
                            getData().remove(helper.getAdapterPosition());
                            if(removeListener != null){
                                removeListener.removeData(helper.getAdapterPosition());
                            }
                            param.remove(helper.getAdapterPosition());
                            notifyItemRemoved(helper.getAdapterPosition());
                        }
                    }
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        });
        rl_num_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // This click is only passed to the GrowingIO agent and has no other effect.
                VdsAgent.onClick(this, view);
            }
        });

    }
    /**
     * Receives the adapter position of a removed row, after the row has left the data list but
     * before its param entry is removed.
     */
    public interface RemoveListener {
        void removeData(int pos);
    }

    private RemoveListener removeListener;

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }
}
