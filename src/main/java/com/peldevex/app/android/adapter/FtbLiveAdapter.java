/*
 * Shows a match's live events as rows of a vlayout DelegateAdapter section, one row per entry of
 * the goal list, using the LayoutHelper the caller supplies. onCreateViewHolder inflates a row,
 * and MainViewHolder binds its views through ButterKnife. onBindViewHolder then picks the left or
 * right half by the entry's type and fills the icon and name by its event code. The list and
 * helper are held by reference, so after changing the list the caller must notify the adapter.
 */
package com.peldevex.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.FtbBroadcastBean;

import java.util.List;

public class FtbLiveAdapter extends DelegateAdapter.Adapter<FtbLiveAdapter.MainViewHolder> {

    /**
     * Entries are read by position on each bind, and the list's size is the row count.
     */
    private List<FtbBroadcastBean.Goal> goalList;
    /**
     * Returned as-is to vlayout, which uses it to place this section's rows.
     */
    private LayoutHelper helper;
    public FtbLiveAdapter(List<FtbBroadcastBean.Goal> goalList, LayoutHelper helper){
        this.helper = helper;
        this.goalList = goalList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ftb_live_item, parent, false);
        MainViewHolder vh = new MainViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            // Any failure below, such as a non-numeric type or event, is printed, and the row
            // keeps the values it had before.
            FtbBroadcastBean.Goal goal = goalList.get(position);
            // The minute gets an apostrophe appended, so minute 45 shows as 45'.
            holder.tvtime.setText(goal.minute + "'");
            //type 1 主场 2 客场
            //event 0 进球 1点球 2乌龙 3黄牌 4红牌 5红黄牌 6换人 7换出
            int flag = Integer.parseInt(goal.type);
            int event = Integer.parseInt(goal.event);
            // Type 1 shows only the left half and type 2 only the right. INVISIBLE keeps the
            // hidden half's space in the row, and any other type leaves both halves as they were.
            switch (flag) {
                case 1:
                    holder.layoutleft.setVisibility(View.VISIBLE);
                    holder.layoutright.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.layoutleft.setVisibility(View.INVISIBLE);
                    holder.layoutright.setVisibility(View.VISIBLE);
                    break;
            }
            // Slot 2 is shown only for a substitution, so it is hidden before each bind.
            holder.tvLeft2.setVisibility(View.GONE);
            holder.imgleft2.setVisibility(View.GONE);
            holder.tvRight2.setVisibility(View.GONE);
            holder.imgright2.setVisibility(View.GONE);
            // Events 0 to 5 and 7 set the same icon on both halves and the same name in both
            // slot-1 texts, since only the visible half is seen. A null or empty name clears both
            // texts. An event code outside 0 to 7 leaves the icons and names unchanged.
            switch (event) {
                case 0:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_jinqiu);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_jinqiu);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }

                    break;
                case 1:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_dianqiu);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_dianqiu);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }
                    break;
                case 2:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_wulong);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_wulong);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }
                    break;
                case 3:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_huangpai);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_huangpai);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }

                    break;
                case 4:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_hongpai);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_hongpai);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }
                    break;
                case 5:
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_honghuang);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_honghuang);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }

                    break;
                case 6:
                    // A substitution fills only the team's own half. Slot 2 shows goal.name with
                    // icon_live_huanru, and slot 1 shows out_name with icon_live_huanchu. Any type
                    // other than 1, including 2, goes to the right half.
                    if (flag == 1) {
                        holder.tvLeft2.setVisibility(View.VISIBLE);
                        holder.imgleft2.setVisibility(View.VISIBLE);
                        holder.tvLeft2.setText(goal.name);
                        holder.imgleft2.setBackgroundResource(R.drawable.icon_live_huanru);
                        holder.tvLeft1.setText(goal.out_name);
                        holder.imgleft1.setBackgroundResource(R.drawable.icon_live_huanchu);
                    } else {
                        holder.tvRight2.setVisibility(View.VISIBLE);
                        holder.imgright2.setVisibility(View.VISIBLE);
                        holder.tvRight2.setText(goal.name);
                        holder.imgright2.setBackgroundResource(R.drawable.icon_live_huanru);
                        holder.tvRight1.setText(goal.out_name);
                        holder.imgright1.setBackgroundResource(R.drawable.icon_live_huanchu);
                    }
                    break;
                case 7:
                    // Event 7 puts the icon used for slot 1 of event 6 on both halves.
                    holder.imgleft1.setBackgroundResource(R.drawable.icon_live_huanchu);
                    holder.imgright1.setBackgroundResource(R.drawable.icon_live_huanchu);
                    if (TextUtils.isEmpty(goal.name)) {
                        holder.tvLeft1.setText("");
                        holder.tvRight1.setText("");
                    } else {
                        holder.tvLeft1.setText(goal.name);
                        holder.tvRight1.setText(goal.name);
                    }

                    break;
            }
        } catch (Exception e){
            // The exception is only printed, so a bad entry does not stop the rest of the list
            // from drawing.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list gives an empty section.
        return goalList.size();
    }

    /**
     * Its public fields are filled by FtbLiveAdapter$MainViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder{

        public MainViewHolder(View itemView) {
            super(itemView);
            // Assigns every annotated field below from itemView, so the fields are ready before
            // onBindViewHolder. A missing id makes construction throw.
            ButterKnife.bind(this, itemView);
        }

        /**
         * These ids must exist in layout_ftb_live_item, the layout inflated in onCreateViewHolder.
         */
        @BindView(R.id.tv_time)
        public TextView tvtime;
        @BindView(R.id.img_left1)
        public ImageView imgleft1;
        @BindView(R.id.img_right1)
        public ImageView imgright1;
        @BindView(R.id.img_left2)
        public ImageView imgleft2;
        @BindView(R.id.img_right2)
        public ImageView imgright2;
        @BindView(R.id.tv_left2)
        public TextView tvLeft2;
        @BindView(R.id.tv_right2)
        public TextView tvRight2;
        @BindView(R.id.tv_left1)
        public TextView tvLeft1;
        @BindView(R.id.tv_right1)
        public TextView tvRight1;
        @BindView(R.id.layout_left)
        public RelativeLayout layoutleft;
        @BindView(R.id.layout_right)
        public RelativeLayout layoutright;
    }
}
