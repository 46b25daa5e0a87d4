/*
 * Binds rows of a ten-column digit trend table for one digit position, chosen by the key given at
 * construction. Adapter positions below 30 are issue rows. Each shows its issue label and ten
 * comma-separated values from the omission field that matches the key, and a value of "0" is drawn
 * as the digit itself on a circle. Positions from 30 up are summary rows read from the first
 * element of trendList, whose strings hold '|'-separated groups with one group per key. Each
 * summary row also gets its own text colour, and rows alternate between white and light grey
 * backgrounds.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;

import java.util.List;

/**
 * Keys 1 to 5 follow the same steps and differ only in which omission field they read and which
 * '|' group they take from the summary strings. Any other key binds only the issue label.
 */
public class TrendRankFiveAdapter extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder> {
    /**
     * Splits adapter positions into issue rows (0 to 29) and summary rows (30 and above).
     * Positions 30 to 33 map to the four summary cases handled in each key branch.
     */
    private int count = 30;
    /**
     * Selects the digit position. Key 1 reads omission1 and summary group 0, and so on up to key
     * 5, which reads omission5 and group 4.
     */
    private int key;
    /**
     * Only element 0 is read. Its open count, max omission, average omission and max combo strings
     * feed the four summary rows.
     */
    List<LotTrendItem2Down> trendList;

    /**
     * The key is fixed for the adapter's lifetime. The trendList reference is stored as given, so
     * changes made to that list later are seen on the next bind.
     */
    public TrendRankFiveAdapter(int key, List<LotteryTreadBean> data, List<LotTrendItem2Down> trendList) {
        super(R.layout.layout_trend_seven_star_item, data);
        this.key = key;
        this.trendList = trendList;
    }

    /**
     * Decides the row kind from helper.getAdapterPosition() rather than from the item. The item's
     * omission fields are used only for issue rows, while its issue label is set for every row.
     */
    @Override
    protected void convert(BaseViewHolder helper, LotteryTreadBean item) {
        try {
            String issue = item.issuc;
            if (!TextUtils.isEmpty(issue)) {
                helper.setText(R.id.tvIssue, issue);
            }
            // Default colour for cells that are not circled. Summary rows replace it with their
            // own colour before the cells are filled.
            int color = Color.parseColor("#333333");
            String opencode = item.opencode;
            TextView tv1 = helper.getConvertView().findViewById(R.id.tvNo1);
            TextView tv2 = helper.getConvertView().findViewById(R.id.tvNo2);
            TextView tv3 = helper.getConvertView().findViewById(R.id.tvNo3);
            TextView tv4 = helper.getConvertView().findViewById(R.id.tvNo4);
            TextView tv5 = helper.getConvertView().findViewById(R.id.tvNo5);
            TextView tv6 = helper.getConvertView().findViewById(R.id.tvNo6);
            TextView tv7 = helper.getConvertView().findViewById(R.id.tvNo7);
            TextView tv8 = helper.getConvertView().findViewById(R.id.tvNo8);
            TextView tv9 = helper.getConvertView().findViewById(R.id.tvNo9);
            TextView tv10 = helper.getConvertView().findViewById(R.id.tvNo10);
            LinearLayout layout = helper.getConvertView().findViewById(R.id.layout);
            // Cells are gathered in order, so cell t stands for digit t. That order is what lets a
            // circled cell simply show t.
            TextView[] tv = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10};
            switch (key) {
                case 1://万位
                    String wanInfo = null;
                    String[] values;
                    boolean isOmit = false;
                    // Issue row: the item's own string supplies the ten values directly, for
                    // example "2,0,7,1,0,3,4,9,5,6" gives cell 1 and cell 4 a value of "0".
                    if (helper.getAdapterPosition() < count) {
                        wanInfo = item.omission1;
                        values = wanInfo.split(",");
                        // Setting this to true enables drawing zeros as circled digits. Summary
                        // rows leave it false.
                        isOmit = true;
                    } else {
                        // Offset into the summary rows. Position 30 gives 0 (open count), 31 gives
                        // 1, 32 gives 2 and 33 gives 3.
                        int pos = helper.getAdapterPosition() - count;
                        isOmit = false;
                        switch (pos) {
                            case 0://开出次数
                                wanInfo = trendList.get(0).getOpen_count();
                                // The same colour goes to the cells and to the issue label, so the
                                // whole summary row reads in one colour.
                                color = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1://最大遗漏
                                wanInfo = trendList.get(0).getMax_omission();
                                color = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2://平均遗漏
                                wanInfo = trendList.get(0).getAvg_omission();
                                color = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3://最大组合
                                wanInfo = trendList.get(0).getMax_combo();
                                color = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Key 1 takes '|' group 0 of the summary string. For
                        // "1,2,3,4,5,6,7,8,9,0|..." the cells get 1 to 0 in order.
                        values = wanInfo.split("\\|")[0].split(",");
                    }
                    // Rows whose value count is not exactly ten are skipped entirely, which leaves
                    // both the cells and the row background as they were last bound.
                    if (values.length == 10) {
                        for (int t = 0; t < 10; t++) {
                            // A zero on an issue row becomes digit t in white on the circle shape.
                            // In the example above, cell 1 shows "1". On summary rows a "0" is
                            // shown as plain text.
                            if (values[t].equals("0") && isOmit) {
                                tv[t].setTextColor(Color.WHITE);
                                tv[t].setBackgroundResource(R.drawable.shape_r_circle);
                                tv[t].setText(t + "");
                            } else {
                                tv[t].setTextColor(color);
                                // Resource 0 removes any circle left behind on a recycled view
                                // that last showed an issue row.
                                tv[t].setBackgroundResource(0);
                                tv[t].setText(values[t]);
                            }
                        }
                        // Stripes by adapter position: even positions are white and odd ones light
                        // grey. For example, position 31 is grey.
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    break;
                // Same steps as key 1, but it reads omission2 and summary group 1.
                case 2://千位
                    String qianInfo = null;
                    String[] qianValues;
                    boolean isQianOmit = false;
                    if (helper.getAdapterPosition() < count) {
                        qianInfo = item.omission2;
                        qianValues = qianInfo.split(",");
                        isQianOmit = true;
                    } else {
                        int pos = helper.getAdapterPosition() - count;
                        isQianOmit = false;
                        switch (pos) {
                            case 0://开出次数
                                qianInfo = trendList.get(0).getOpen_count();
                                color = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1://最大遗漏
                                qianInfo = trendList.get(0).getMax_omission();
                                color = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2://平均遗漏
                                qianInfo = trendList.get(0).getAvg_omission();
                                color = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3://最大组合
                                qianInfo = trendList.get(0).getMax_combo();
                                color = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Group 1 is the second '|' segment. If a summary string has fewer
                        // segments, indexing throws, and the handler at the end of the method
                        // catches it.
                        qianValues = qianInfo.split("\\|")[1].split(",");
                    }
                    if (qianValues.length == 10) {
                        for (int t = 0; t < 10; t++) {
                            if (qianValues[t].equals("0") && isQianOmit) {
                                tv[t].setTextColor(Color.WHITE);
                                tv[t].setBackgroundResource(R.drawable.shape_r_circle);
                                tv[t].setText(t + "");
                            } else {
                                tv[t].setTextColor(color);
                                tv[t].setBackgroundResource(0);
                                tv[t].setText(qianValues[t]);
                            }
                        }
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    break;
                // Same steps as key 1, but it reads omission3 and summary group 2.
                case 3://百位
                    String baiInfo = null;
                    String[] baiValues;
                    boolean isBaiOmit = false;
                    if (helper.getAdapterPosition() < count) {
                        baiInfo = item.omission3;
                        baiValues = baiInfo.split(",");
                        isBaiOmit = true;
                    } else {
                        int pos = helper.getAdapterPosition() - count;
                        isBaiOmit = false;
                        switch (pos) {
                            case 0://开出次数
                                baiInfo = trendList.get(0).getOpen_count();
                                color = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1://最大遗漏
                                baiInfo = trendList.get(0).getMax_omission();
                                color = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2://平均遗漏
                                baiInfo = trendList.get(0).getAvg_omission();
                                color = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3://最大组合
                                baiInfo = trendList.get(0).getMax_combo();
                                color = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Takes the third '|' segment, which is index 2.
                        baiValues = baiInfo.split("\\|")[2].split(",");
                    }
                    if (baiValues.length == 10) {
                        for (int t = 0; t < 10; t++) {
                            if (baiValues[t].equals("0") && isBaiOmit) {
                                tv[t].setTextColor(Color.WHITE);
                                tv[t].setBackgroundResource(R.drawable.shape_r_circle);
                                // t is always below 10, so the else branch never runs.
                                if (t < 10) {
                                    tv[t].setText(t + "");
                                } else {
                                    tv[t].setText(t + "");
                                }
                            } else {
                                tv[t].setTextColor(color);
                                tv[t].setBackgroundResource(0);
                                tv[t].setText(baiValues[t]);
                            }
                        }
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    break;
                // Same steps as key 1, but it reads omission4 and summary group 3.
                case 4://十位
                    String tenInfo = "";
                    String[] tenValues;
                    boolean isTenOmit = false;
                    if (helper.getAdapterPosition() < count) {
                        tenInfo = item.omission4;
                        tenValues = tenInfo.split(",");
                        isTenOmit = true;
                    } else {
                        int pos = helper.getAdapterPosition() - count;
                        isTenOmit = false;
                        switch (pos) {
                            case 0://开出次数
                                tenInfo = trendList.get(0).getOpen_count();
                                color = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1://最大遗漏
                                tenInfo = trendList.get(0).getMax_omission();
                                color = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2://平均遗漏
                                tenInfo = trendList.get(0).getAvg_omission();
                                color = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3://最大组合
                                tenInfo = trendList.get(0).getMax_combo();
                                color = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Takes the fourth '|' segment, which is index 3.
                        tenValues = tenInfo.split("\\|")[3].split(",");
                    }
                    if (tenValues.length == 10) {
                        for (int t = 0; t < 10; t++) {
                            if (tenValues[t].equals("0") && isTenOmit) {
                                tv[t].setTextColor(Color.WHITE);
                                tv[t].setBackgroundResource(R.drawable.shape_r_circle);
                                tv[t].setText(t + "");
                            } else {
                                tv[t].setTextColor(color);
                                tv[t].setBackgroundResource(0);
                                tv[t].setText(tenValues[t]);
                            }
                        }
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    break;
                // Same steps as key 1, but it reads omission5 and the last summary group, index 4.
                case 5://个位
                    String geInfo = "";
                    String[] geValues;
                    boolean isGeOmit = false;
                    if (helper.getAdapterPosition() < count) {
                        geInfo = item.omission5;
                        geValues = geInfo.split(",");
                        isGeOmit = true;
                    } else {
                        int pos = helper.getAdapterPosition() - count;
                        isGeOmit = false;
                        switch (pos) {
                            case 0://开出次数
                                geInfo = trendList.get(0).getOpen_count();
                                color = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1://最大遗漏
                                geInfo = trendList.get(0).getMax_omission();
                                color = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2://平均遗漏
                                geInfo = trendList.get(0).getAvg_omission();
                                color = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3://最大组合
                                geInfo = trendList.get(0).getMax_combo();
                                color = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Takes the fifth '|' segment, which is index 4.
                        geValues = geInfo.split("\\|")[4].split(",");
                    }
                    if (geValues.length == 10) {
                        for (int t = 0; t < 10; t++) {
                            if (geValues[t].equals("0") && isGeOmit) {
                                tv[t].setTextColor(Color.WHITE);
                                tv[t].setBackgroundResource(R.drawable.shape_r_circle);
                                tv[t].setText(t + "");
                            } else {
                                tv[t].setTextColor(color);
                                tv[t].setBackgroundResource(0);
                                tv[t].setText(geValues[t]);
                            }
                        }
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or missing data is logged here. The row keeps whatever
            // was bound before the failing step.
            e.printStackTrace();
        }
    }
}
