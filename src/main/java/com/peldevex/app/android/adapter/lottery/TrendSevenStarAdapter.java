/*
 * Binds each row of a trend table that shows ten digit cells (0–9) for one of seven draw
 * positions, picked by key from 1 to 7. The first count rows come from each LotteryTreadBean's
 * comma-separated omission string for that position. Later rows are statistics read from the first
 * element of list1. Each statistic string holds pipe-separated groups, one per position, and each
 * group holds ten comma-separated values. Rows alternate white and light grey by adapter position.
 * Any exception while binding is caught and printed, so a row can be left partly updated.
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
 * RecyclerView adapter whose single convert method picks the data source for a row from its
 * adapter position and formats the ten digit cells.
 */
public class TrendSevenStarAdapter
    extends BaseQuickAdapter<LotteryTreadBean, BaseViewHolder>
{
  /**
   * Rows below this adapter position are draw rows backed by the bean. Position count and the
   * three after it are statistic rows. For example, with 30, position 29 is a draw row and
   * position 30 is the first statistic row. The shown code never changes it.
   */
  private int count = 30;
  /**
   * Selects the position column: key n reads the bean's omissionN field and the pipe group at
   * index n-1 of each statistic string. A value outside 1–7 matches no case, so only the issue
   * text is set.
   */
  private int key;

  /**
   * Only element 0 is read. It must exist once any row at or after count is bound; otherwise
   * get(0) throws and the catch at the end swallows it.
   */
  List<LotTrendItem2Down> list1;

  /**
   * The layout is expected to contain tvIssue, tvNo1–tvNo10 and a LinearLayout with id layout, all
   * of which convert looks up by id.
   */
  public TrendSevenStarAdapter(int key, List<LotteryTreadBean> data, List<LotTrendItem2Down> list1) {
    super(R.layout.layout_trend_seven_star_item, data);
    this.key = key;
    this.list1 = list1;
  }

  /**
   * Runs for every visible row and on recycling. Cells are rewritten only when a ten-value list is
   * found, so which branch runs decides what the reused view shows.
   */
  @Override
  protected void convert(BaseViewHolder helper, LotteryTreadBean item)
  {
    try
    {
      // The issue label is written only when it is non-empty. A null or empty value leaves tvIssue
      // as it was.
      String issue = item.issuc;

      if (!TextUtils.isEmpty(issue)) {
        helper.setText(R.id.tvIssue, issue);
      }
      String opencode = item.opencode;
      // Cell tvNo(t+1) shows digit t, so the array below is indexed by the digit itself.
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

      // Lets one loop fill all ten cells, with tv[t] being the cell for digit t.
      TextView[] tv =
        {
          tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10
        };

      // Base text colour for ordinary cells. Each statistic row replaces it with its own colour
      // before the cells are filled.
      int color = Color.parseColor("#333333");
      // key selects the digit position; rows past count show the summary statistics
      switch (key) {
      // Position 1. For a draw row the bean's omission1 string is used directly. For a statistic
      // row, group 0 of the chosen statistic is used. For example, info "1,2,3,4,5,6,7,8,9,0|..."
      // yields ten values for digits 0–9.
      case 1: {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        // Adapter position decides the source: below count means draw data, otherwise the offset
        // from count picks the statistic.
        if (helper.getAdapterPosition() < count) {
          info = item.omission1;
          // Splitting on comma should give ten values, one per digit. A null field throws here and
          // ends the row's binding in the catch.
          values = info.split(",");
          // Marks this as a draw row, so zeros are drawn as highlighted digits rather than as the
          // number 0.
          isOmit = true;
        } else {
          // Offsets 0 to 3 select open count, max omission, average omission and max combo. Each
          // one also gets its own colour, applied to both the cells and the issue label.
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            // The issue label takes the statistic colour here. Draw rows do not set the tvIssue
            // colour themselves.
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Keeps only this position's group from the pipe-separated statistic, then splits it
          // into ten per-digit values.
          values = info.split("\\|")[0].split(",");
        }
        // Rows without exactly ten values are skipped completely: no cell text, colour or row
        // background is written.
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            // A zero on a draw row means the digit came up in that draw. Statistic rows fail the
            // isOmit test, so their zeros print as plain "0".
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              // The cell shows the digit t in white on the circle drawable, not the omission value
              // 0. For example, a value of "0" at t=4 displays "4".
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              // Clears any circle left on a recycled cell from an earlier draw row.
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
            }
          }
          // Even positions are white and odd positions are grey, so position 30, the first
          // statistic row, is white.
          if (helper.getAdapterPosition() % 2 == 0) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
          } else {
            layout.setBackgroundColor(Color.parseColor("#efefef"));
          }
        }
        break;
      }
      // Same flow as position 1, using omission2 for draw rows and pipe group 1 for statistic
      // rows.
      case 2:
      {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission2;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 1 belongs to position 2. A statistic string with fewer groups throws here,
          // and the catch handles it.
          values = info.split("\\|")[1].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      // Same flow, using omission3 and pipe group 2.
      case 3:
      {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission3;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 2 belongs to position 3.
          values = info.split("\\|")[2].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      // Same flow, using omission4 and pipe group 3.
      case 4:
      {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission4;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 3 belongs to position 4.
          values = info.split("\\|")[3].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      // Same flow, using omission5 and pipe group 4.
      case 5:
      {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission5;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 4 belongs to position 5.
          values = info.split("\\|")[4].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      // Same flow, using omission6 and pipe group 5.
      case 6: {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission6;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 5 belongs to position 6.
          values = info.split("\\|")[5].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      // Same flow, using omission7 and pipe group 6, the last one. A statistic string therefore
      // needs seven groups for every key to succeed.
      case 7: {
        String info = null;
        String[] values = null;
        boolean isOmit = false;
        if (helper.getAdapterPosition() < count) {
          info = item.omission7;
          values = info.split(",");
          isOmit = true;
        } else {
          switch (helper.getAdapterPosition() - count) {
          case 0:
            info = list1.get(0).getOpen_count();
            color = Color.parseColor("#6F418B");
            helper.setTextColor(R.id.tvIssue, Color.parseColor("#6F418B"));
            break;
          case 1:
            info = list1.get(0).getMax_omission();
            color = mContext.getResources().getColor(R.color.little_green);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_green));
            break;
          case 2:
            info = list1.get(0).getAvg_omission();
            color = mContext.getResources().getColor(R.color.little_yellow);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_yellow));
            break;
          case 3:
            info = list1.get(0).getMax_combo();
            color = mContext.getResources().getColor(R.color.little_blue);
            helper.setTextColor(R.id.tvIssue, mContext.getResources().getColor(R.color.little_blue));
            break;
          }
          // Group index 6 belongs to position 7. Shorter statistic strings throw
          // ArrayIndexOutOfBoundsException here.
          values = info.split("\\|")[6].split(",");
        }
        if (values.length == 10) {
          for (int t = 0; t < 10; t++) {
            if (values[t].equals("0") && isOmit) {
              tv[t].setTextColor(Color.WHITE);
              tv[t].setBackgroundResource(R.drawable.shape_r_circle);
              tv[t].setText("" + t);
            } else {
              tv[t].setTextColor(color);
              tv[t].setBackgroundResource(0);
              tv[t].setText(values[t]);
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
      }
    } catch (Exception e) {
      // Any failure, such as a null field, a missing list1 element or a short group list, stops
      // binding at that point. Views already changed keep their new values, and the rest keep
      // their recycled content.
      e.printStackTrace();
    }
  }
}
