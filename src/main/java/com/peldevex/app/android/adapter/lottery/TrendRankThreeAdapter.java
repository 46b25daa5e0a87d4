/*
 * Binds one row of a ten-column digit trend table per LotteryTreadBean. Each row's text comes from
 * an omission string or a statistic string, chosen by key and by whether the row's adapter
 * position is below count. The constructor fixes count and statis once, so data must already end
 * with its summary rows when the adapter is built. The two flags are read only at bind time.
 * convert draws each cell either as a circled drawn digit or as plain coloured text, and stripes
 * rows by position parity.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.LinePointBean;
import com.peldevex.app.android.bean.down.LotTrendItem2Down;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;
import com.peldevex.app.android.utils.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Trend table adapter: key 1, 2 or 3 picks which of three omission columns is shown, ten cells per
 * row. Positions below count are issue rows; the positions after them are summary rows built from
 * the element of list1 for that many rows.
 */
public class TrendRankThreeAdapter extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder> {
    /**
     * Number of issue rows before the summary rows start: the rows given less the four summary rows
     * after them (30 rows: position 30 is the first summary row).
     */
    private int count = 30;
    /**
     * Selects the column set: 1, 2 or 3 read omission1, omission2 or omission3 on issue rows and
     * segment 0, 1 or 2 of each statistic string. Any other value binds no cells and only sets the
     * issue text.
     */
    private int key;


    /**
     * When false, summary positions after the first gain 2 in the offset. With count 30, position
     * 31 maps to offset 3 and position 32 to offset 4, which no case handles, so tipStr stays null
     * for it.
     */
    private boolean show_omit = true;
    /**
     * Decides what offsets 0 and 1 show: open count then max omission when true, max omission then
     * avg omission when false.
     */
    private boolean show_count = true;
    private List<LinePointBean> lineBeanList;

    /**
     * Only stores the flag; rows already on screen keep their content until they are bound again.
     */
    public void setShow_omit(boolean show_omit) {
        this.show_omit = show_omit;
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    /**
     * Only element statis is read. Each of its statistic strings holds one comma list per key, split
     * by "|", and key 1, 2, 3 reads segments 0, 1, 2.
     */
    List<LotTrendItem2Down> list1;
    /**
     * The statistics of the issue rows shown: the entry of list1 whose type is their count.
     */
    private int statis;

    /**
     * count takes the last four items of data as summary rows, so 34 items give count 30 and
     * positions 30 to 33 become summary rows. With fewer than four items count is negative, and
     * every position is then treated as a summary row.
     */
    public TrendRankThreeAdapter(int key, List<LotteryTreadBean> data, List<LotTrendItem2Down> list1) {
        super(R.layout.layout_trend_seven_star_item, data);
        this.key = key;
        count = data.size() - 4;
        for (int i = 0; i < list1.size(); i++) {
            // Matching on count picks the statistics computed over as many issues as are listed.
            // If several entries match, the later one wins; if none does, statis keeps its default
            // 0 and the first entry is read.
            if (list1.get(i).getType() == count) {
                statis = i;
            }
        }
        lineBeanList = new ArrayList<>();
        // Only the reference is stored, and statis is an index into it, so reordering the list
        // later changes which entry the summary rows read.
        this.list1 = list1;

    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryTreadBean item) {
        // Taken from the bound view on every call, and it overwrites the adapter's inherited
        // context field.
        mContext = helper.getConvertView().getContext();
        // Screen width less the row margin, split ten ways, gives one cell's width: a 1080 px
        // screen with a 130 px margin leaves 95 px per cell.
        float scrWid = CommonUtils.getScreenSize(mContext)[0];
        //条目边框占用的空间
        float margin_sec = CommonUtils.getDimens(mContext, R.dimen.sixty_five);
        //1个条目的空间
        float tenPer = (scrWid - margin_sec) / 10;
        // Anything that throws while binding lands in the catch at the end, and the issue label
        // set after the switch is then skipped too.
        try {
            TextView tvNo1 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo1));
            TextView tvNo2 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo2));
            TextView tvNo3 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo3));
            TextView tvNo4 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo4));
            TextView tvNo5 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo5));
            TextView tvNo6 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo6));
            TextView tvNo7 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo7));
            TextView tvNo8 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo8));
            TextView tvNo9 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo9));
            TextView tvNo10 = ((TextView) helper.getConvertView().findViewById(R.id.tvNo10));
            LinearLayout layout = ((LinearLayout) helper.getConvertView().findViewById(R.id.layout));
            // The array order matches the digits 0 to 9, so index i is both the position in the
            // split string and the digit drawn in a circle.
            TextView[] tvList = {tvNo1, tvNo2, tvNo3, tvNo4, tvNo5, tvNo6, tvNo7, tvNo8, tvNo9, tvNo10};
            // Default colour for issue rows; each summary case replaces it with that row's own
            // colour.
            int textColor = Color.parseColor("#333333");
            String[] indexs = null;
            String omit = "0";
            String tipStr = null;

            // True marks an issue row, where a zero means the digit came up in that issue. Summary
            // rows set it false so that their zeros print as plain numbers.
            boolean isTop = true;
            switch (key) {
                case 1:
                    //指标
                    if (helper.getAdapterPosition() < count) {
                        // Issue rows read the item's own comma list of ten omission counts, one
                        // per digit.
                        omit = item.omission1;
                        indexs = omit.split(",");
                        isTop = true;
                    } else {
                        // Offset from the first summary row. With show_count, the order is open
                        // count, max omission, avg omission, max combo. Without it, the order is
                        // max omission, avg omission, avg omission, max combo, so offsets 1 and 2
                        // show the same data. With the omission rows hidden, the row after the
                        // count is the max combo (offset 3).
                        switch (helper.getAdapterPosition() - count + (!show_omit && helper.getAdapterPosition() > count ? 2 : 0)) {
                            // Each case also tints the tvIssue label, so the row title takes the
                            // same colour as its ten cells.
                            case 0:
                                if (show_count) {
                                    tipStr = list1.get(statis).getOpen_count();
                                } else {
                                    tipStr = list1.get(statis).getMax_omission();
                                }
                                isTop = false;
                                textColor = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1:
                                if (show_count) {
                                    tipStr = list1.get(statis).getMax_omission();
                                } else {
                                    tipStr = list1.get(statis).getAvg_omission();
                                }
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2:
                                tipStr = list1.get(statis).getAvg_omission();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3:
                                tipStr = list1.get(statis).getMax_combo();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }

                        // Segment 0 is everything before the first "|", for example
                        // "3,1,0,...|...|..." gives "3,1,0,...". If no case above set tipStr, this
                        // call throws into the catch.
                        indexs = tipStr.split("\\|")[0].split(",");
                    }

                    // Only a list of exactly ten values is drawn. Any other length leaves all ten
                    // cells and the row background as they were.
                    if (indexs.length == 10) {
                        for (int i = 0; i < 10; i++) {
                            // A zero on an issue row means the digit was drawn, so the cell shows
                            // the column digit in white on the round background instead of the
                            // count.
                            if (indexs[i].equals("0") && isTop) {
                                tvList[i].setTextColor(Color.WHITE);

                                tvList[i].setBackgroundResource(R.drawable.shape_r_circle);


                                // Prints the column index, not the stored value, so a zero in the
                                // third cell is shown as 2.
                                tvList[i].setText(i + "");
                                // Every cell gets a tag in both branches, so a view that is reused
                                // for another row never keeps its old tag.
                                tvList[i].setContentDescription("open_num");
                            } else {
                                tvList[i].setTextColor(textColor);
                                // Resource 0 removes the circle that a reused view may still carry
                                // from an earlier drawn cell.
                                tvList[i].setBackgroundResource(0);
                                tvList[i].setText(indexs[i]);
                                tvList[i].setContentDescription("not_open");
                            }
                        }

                        // Even positions are white and odd ones light grey. Summary rows follow
                        // the same parity, so the stripe pattern runs on unbroken below the issue
                        // rows.
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }
                    if (helper.getAdapterPosition() >= 1) {
                    }
                    break;
                // Same steps as key 1, but reads omission2 and segment 1 of each statistic string.
                case 2:
                    //两种情况，1.是正常遗漏， 2.统计数据
                    if (helper.getAdapterPosition() < count) {
                        omit = item.omission2;
                        indexs = omit.split(",");
                        isTop = true;
                    } else {
                        // Same offset rule as key 1: the extra 2 applies only past the first
                        // summary row, and only when show_omit is false.
                        switch (helper.getAdapterPosition() - count + (!show_omit && helper.getAdapterPosition() > count ? 2 : 0)) {
                            case 0:
                                if (show_count) {
                                    tipStr = list1.get(statis).getOpen_count();
                                } else {
                                    tipStr = list1.get(statis).getMax_omission();
                                }
                                isTop = false;
                                textColor = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1:
                                if (show_count) {
                                    tipStr = list1.get(statis).getMax_omission();
                                } else {
                                    tipStr = list1.get(statis).getAvg_omission();
                                }
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2:
                                tipStr = list1.get(statis).getAvg_omission();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3:
                                tipStr = list1.get(statis).getMax_combo();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Segment 1 needs at least one "|" in the statistic string. A string
                        // without one throws here, so the cells and the issue label keep whatever
                        // they held before.
                        indexs = tipStr.split("\\|")[1].split(",");
                    }

                    if (indexs.length == 10) {
                        for (int i = 0; i < 10; i++) {
                            if (indexs[i].equals("0") && isTop) {
                                tvList[i].setTextColor(Color.WHITE);

                                tvList[i].setBackgroundResource(R.drawable.shape_r_circle);


                                tvList[i].setText(i + "");
                                tvList[i].setContentDescription("open_num");
                            } else {
                                tvList[i].setTextColor(textColor);
                                tvList[i].setBackgroundResource(0);
                                tvList[i].setText(indexs[i]);
                                tvList[i].setContentDescription("not_open");
                            }
                        }
                        if (helper.getAdapterPosition() % 2 == 0) {
                            layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            layout.setBackgroundColor(Color.parseColor("#efefef"));
                        }
                    }


                    break;
                // Repeats the key 1 steps with omission3 and segment 2.
                case 3:
                    //两种情况，1.是正常遗漏， 2.统计数据
                    if (helper.getAdapterPosition() < count) {
                        omit = item.omission3;
                        indexs = omit.split(",");
                        isTop = true;
                    } else {
                        switch (helper.getAdapterPosition() - count + (!show_omit && helper.getAdapterPosition() > count ? 2 : 0)) {
                            case 0:
                                if (show_count) {
                                    tipStr = list1.get(statis).getOpen_count();
                                } else {
                                    tipStr = list1.get(statis).getMax_omission();
                                }
                                isTop = false;
                                textColor = Color.parseColor("#6F418B");
                                helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
                                break;
                            case 1:
                                if (show_count) {
                                    tipStr = list1.get(statis).getMax_omission();
                                } else {
                                    tipStr = list1.get(statis).getAvg_omission();
                                }
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_green);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
                                break;
                            case 2:
                                tipStr = list1.get(statis).getAvg_omission();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_yellow);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
                                break;
                            case 3:
                                tipStr = list1.get(statis).getMax_combo();
                                isTop = false;
                                textColor = mContext.getResources().getColor(R.color.little_blue);
                                helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
                                break;
                        }
                        // Segment 2 is the third "|"-separated part; a string with fewer than two
                        // separators throws into the catch.
                        indexs = tipStr.split("\\|")[2].split(",");
                    }

                    if (indexs.length == 10) {
                        for (int i = 0; i < 10; i++) {
                            if (indexs[i].equals("0") && isTop) {
                                tvList[i].setTextColor(Color.WHITE);

                                tvList[i].setBackgroundResource(R.drawable.shape_r_circle);


                                tvList[i].setText(i + "");
                                tvList[i].setContentDescription("open_num");
                            } else {
                                tvList[i].setTextColor(textColor);
                                tvList[i].setBackgroundResource(0);
                                tvList[i].setText(indexs[i]);
                                tvList[i].setContentDescription("not_open");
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

            // Runs after the cells, so any exception above skips it. A null or empty issue string
            // keeps the label the view showed last.
            String issueStr = item.issuc;
            if (!TextUtils.isEmpty(issueStr)) {
                helper.setText(R.id.tvIssue, issueStr);
            }
        } catch (Exception e) {
            // The error is only printed. The row stays partly bound, and the list goes on binding
            // the other items.
            e.printStackTrace();
        }
    }
}
