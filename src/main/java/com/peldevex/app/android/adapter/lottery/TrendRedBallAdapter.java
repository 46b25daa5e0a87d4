/*
 * Feeds a ListView-style list with rows of red-ball trend numbers, followed by up to four
 * statistics rows. One of two modes is fixed by the flag passed to the constructor. With flag
 * true, rows come from list1 and fill 33 cells. With flag false, rows come from list and fill 35
 * cells. The statistics rows read list2, choosing one entry by matching its type to the row count.
 * getView reuses recycled row views through ViewHolder, which ButterKnife binds. It marks each
 * zero in a data row as a highlighted ball showing its number, and writes every other value as
 * plain text.
 */
package com.peldevex.app.android.adapter.lottery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.LotTrendItemDown;
import com.peldevex.app.android.bean.down.SomeInfoBean;
import com.peldevex.app.android.bean.lottery.LotteryTreadBean;

import java.util.ArrayList;
import java.util.List;

public class TrendRedBallAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<LotteryTreadBean> list;
	/**
	 * Selects the 33-column list1 mode when true and the 35-column list mode when false; getCount,
	 * getItem and getView all branch on it.
	 */
	private boolean flag;
	private List<LotTrendItemDown> list1;
	/**
	 * Statistics entries used by both modes, read for every row past the data rows.
	 */
	private List<SomeInfoBean> list2;
	/**
	 * These two toggles decide how many statistics rows follow the data, and which value each of
	 * those rows shows.
	 */
	private boolean show_omit = true;
	private boolean show_count = true;

	/**
	 * Only list is set here and list1 stays null, so flag has to be false; with true, getCount
	 * would call size() on the null list1.
	 */
	public TrendRedBallAdapter(ArrayList<LotteryTreadBean> list,
			LayoutInflater inflater, List<SomeInfoBean> list2, boolean flag) {
		this.list = list;
		this.inflater = inflater;
		this.flag = flag;
		this.list2 = list2;
	}

	/**
	 * Only list1 is set here and list stays null, so flag has to be true for the same reason.
	 */
	public TrendRedBallAdapter(List<LotTrendItemDown> list1,
			LayoutInflater inflater2, List<SomeInfoBean> list2, boolean flag) {
		this.list1 = list1;
		this.inflater = inflater2;
		this.flag = flag;
		this.list2 = list2;
	}

	/**
	 * The contents are copied into the list held since construction, so the caller's original list
	 * changes too. No refresh is triggered here.
	 */
	public void setList2(List<SomeInfoBean> list2) {
		this.list2.clear();
		this.list2.addAll(list2);
	}

	public void setList1(List<LotTrendItemDown> list1) {
		this.list1.clear();
		this.list1.addAll(list1);
		this.notifyDataSetChanged();
	}

	/**
	 * The argument must be a different list from the one already held, because clear() would first
	 * empty both and leave nothing to add.
	 */
	public void setList(List<LotteryTreadBean> list) {
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Neither toggle setter refreshes the view, so a new row count takes effect only at the next
	 * notifyDataSetChanged.
	 */
	public void setShow_omit(boolean show_omit) {
		this.show_omit = show_omit;
	}

	public void setShow_count(boolean show_count) {
		this.show_count = show_count;
	}

	public List<LotTrendItemDown> getList1() {
		return list1;
	}

	// Data rows plus the statistics rows shown below them
	@Override
	public int getCount() {
		// Two toggles on add 4 rows, exactly one on adds 2, and none adds 0. For example, 30 data
		// rows give 34 with both on, 32 with one on, and 30 with neither.
		return flag && show_omit && show_count ? list1.size() + 4 :
				!flag && show_omit && show_count ? list.size() + 4 :
				(flag && show_omit && !show_count) || (flag && !show_omit && show_count) ? list1.size() + 2 :
				(!flag && show_omit && !show_count) || (!flag && !show_omit && show_count) ? list.size() + 2 :
				flag && !show_count && !show_omit ? list1.size() :
				!flag && !show_count && !show_omit ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Past the data rows, the list2 entry at the offset is returned, so the first statistics
		// row maps to list2.get(0); getView instead picks its entry by type.
		return flag ? (position > list1.size() - 1 ? list2.get(position - list1.size()) : list1
				.get(position)) : (position > list.size() - 1 ? list2.get(position - list.size())
				: list.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row view is inflated and tagged with its holder only when there is no recycled
		// view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_trend_redball, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Collecting the cells into an array lets the loops below address them by column index.
		TextView[] textViews = new TextView[]{
		holder.tv1,holder.tv2,holder.tv3,holder.tv4,holder.tv5,holder.tv6,holder.tv7,holder.tv8,
		holder.tv9,holder.tv10,holder.tv11,holder.tv12,holder.tv13,holder.tv14,holder.tv15,holder.tv16,
		holder.tv17,holder.tv18,holder.tv19,holder.tv20,holder.tv21,holder.tv22,holder.tv23,holder.tv24,
		holder.tv25,holder.tv26,holder.tv27,holder.tv28,holder.tv29,holder.tv30,holder.tv31,holder.tv32,
		holder.tv33,holder.tv34,holder.tv35};
		if (flag) {
			boolean isOmit = false;
			String[] info = null;
			String code = null;
			// Data row: its comma-separated omission values become the cells.
			if (position <= list1.size() - 1) {
				isOmit = true;
				code = list1.get(position).getOmission1();
				info = code.split(",");
			} else {
				isOmit = false;
				int pos = position - list1.size();
				// Pick the statistics entry whose type matches the number of rows
				int statisIndex = 0;
				// Without a break, the last match wins. For example, with 50 rows and list2 types
				// 30, 50 and 100, index 1 is chosen. With more than 100 rows, every non-matching
				// entry sets index 3.
				if (list1 != null && list2 != null) {
					for (int j = 0; j < list2.size(); j++) {
						if (list1.size() == list2.get(j).getType()) {
							statisIndex = j;
						} else if (list1.size() > 100) {
							statisIndex =  3;
						}
					}
				}
				// With both toggles on, the rows show open count, max omission, average omission
				// and max combo. With count only, they show open count and max combo. With omit
				// only, they show max omission and average omission.
				switch (pos) {
				case 0:
					if (show_count) {
						code = list2.get(statisIndex).getOpen_count();
					} else {
						code = list2.get(statisIndex).getMax_omission();
					}
					break;
				case 1:
					if (show_count && show_omit) {
						code = list2.get(statisIndex).getMax_omission();
					} else if (show_count && !show_omit) {
						code = list2.get(statisIndex).getMax_combo();
					} else if (!show_count && show_omit) {
						code = list2.get(statisIndex).getAvg_omission();
					}
					break;
				case 2:
					code = list2.get(statisIndex).getAvg_omission();
					break;
				case 3:
					code = list2.get(statisIndex).getMax_combo();
					break;
				}
				// Only the text before the first "|" is used, split on commas.
				info = code.split("\\|")[0].split(",");
			}
			// A row with any other number of values leaves its cells as they were. The 34th and
			// 35th cells and their dividers are hidden in this mode.
			if (info.length == 33) {
				holder.line34.setVisibility(View.GONE);
				holder.line35.setVisibility(View.GONE);
				holder.tv34.setVisibility(View.GONE);
				holder.tv35.setVisibility(View.GONE);
				for (int t = 0; t < 33; t++) {
					// A zero in a data row is drawn as a highlighted ball labelled with its column
					// number, padded to two digits: column index 4 shows "05", and index 12 shows
					// "13".
					if (info[t].equals("0") && isOmit) {
							textViews[t].setTextColor(Color.WHITE);
							textViews[t].setBackgroundResource(R.drawable.shape_r_circle);
							if (t < 9)
								textViews[t].setText("0" + (t + 1));
							else
								textViews[t].setText("" + (t + 1));
					} else {
						// Statistics rows, and nonzero data values, show the value itself in dark
						// grey with no background.
						textViews[t].setTextColor(Color.parseColor("#333333"));
						textViews[t].setBackgroundResource(0);
							textViews[t].setText(info[t]);
						}
					}
				}
		} else {
			String code = null;
			String[] info = null;
			// Pick the statistics entry whose type matches the number of rows
			int statisIndex = 0;
			// In this mode the statistics entry is chosen for every row, including data rows,
			// before it is known whether the row needs it.
			if (list != null && list2 != null) {
				for (int j = 0; j < list2.size(); j++) {
					if (list.size() == list2.get(j).getType()) {
						statisIndex = j;
					} else if (list.size() > 100) {
						statisIndex =  3;
					}
				}
			}
			boolean isOmit = false;
			if (position <= list.size() - 1) {
				isOmit = true;
				code = list.get(position).omission1;
				info = code.split(",");
			} else {
				isOmit = false;
				int pos = position - list.size();
				switch (pos) {
				case 0:
					if (show_count) {
						code = list2.get(statisIndex).getOpen_count();
					} else {
						code = list2.get(statisIndex).getMax_omission();
					}
					break;
				case 1:
					if (show_count && show_omit) {
						code = list2.get(statisIndex).getMax_omission();
					} else if (show_count && !show_omit) {
						code = list2.get(statisIndex).getMax_combo();
					} else if (!show_count && show_omit) {
						code = list2.get(statisIndex).getAvg_omission();
					}
					break;
				case 2:
					code = list2.get(statisIndex).getAvg_omission();
					break;
				case 3:
					code = list2.get(statisIndex).getMax_combo();
					break;
				}
				info = code.split("\\|")[0].split(",");
			}
			// The same rendering as above, over all 35 cells.
			if (info.length == 35) {
				for (int t = 0; t < 35; t++) {
					if (info[t].equals("0") && isOmit) {
						textViews[t].setTextColor(Color.WHITE);
							textViews[t].setBackgroundResource(R.drawable.shape_r_circle);
							if (t < 9)
								textViews[t]
										.setText("0" + (t + 1));
							else
								textViews[t].setText("" + (t + 1));
					} else {
						textViews[t].setTextColor(Color.parseColor("#333333"));
						textViews[t].setBackgroundResource(0);
							textViews[t].setText(info[t]);
						}
					}
				}
			}
		
		// Odd positions get a light grey background and even positions white, which stripes the
		// rows.
		if (position % 2 != 0)
			holder.layout.setBackgroundColor(Color.parseColor("#efefef"));
		else
			holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
		return convertView;
	}

	/**
	 * Holds the bound cell views of one row, attached to it as its tag so the row can be reused.
	 */
	static
	class ViewHolder {
		@BindView(R.id.tvno1) TextView tv1;
		@BindView(R.id.tvno2) public  TextView tv2;
		@BindView(R.id.tvno3) public  TextView tv3;
		@BindView(R.id.tvno4) public  TextView tv4;
		@BindView(R.id.tvno5) public  TextView tv5;
		@BindView(R.id.tvno6) public  TextView tv6;
		@BindView(R.id.tvno7) public  TextView tv7;
		@BindView(R.id.tvno8) public  TextView tv8;
		@BindView(R.id.tvno9) public  TextView tv9;
		@BindView(R.id.tvno10) public  TextView tv10;
		@BindView(R.id.tvno11) public  TextView tv11;
		@BindView(R.id.tvno12) public  TextView tv12;
		@BindView(R.id.tvno13) public  TextView tv13;
		@BindView(R.id.tvno14) public  TextView tv14;
		@BindView(R.id.tvno15) public  TextView tv15;
		@BindView(R.id.tvno16) public  TextView tv16;
		@BindView(R.id.tvno17) public  TextView tv17;
		@BindView(R.id.tvno18) public  TextView tv18;
		@BindView(R.id.tvno19) public  TextView tv19;
		@BindView(R.id.tvno20) public  TextView tv20;
		@BindView(R.id.tvno21) public  TextView tv21;
		@BindView(R.id.tvno22) public  TextView tv22;
		@BindView(R.id.tvno23) public  TextView tv23;
		@BindView(R.id.tvno24) public  TextView tv24;
		@BindView(R.id.tvno25) public  TextView tv25;
		@BindView(R.id.tvno26) public  TextView tv26;
		@BindView(R.id.tvno27) public  TextView tv27;
		@BindView(R.id.tvno28) public  TextView tv28;
		@BindView(R.id.tvno29) public  TextView tv29;
		@BindView(R.id.tvno30) public  TextView tv30;
		@BindView(R.id.tvno31) public  TextView tv31;
		@BindView(R.id.tvno32) public  TextView tv32;
		@BindView(R.id.tvno33) public  TextView tv33;
		@BindView(R.id.tvno34) public  TextView tv34;
		@BindView(R.id.tvno35) public  TextView tv35;
		@BindView(R.id.line34) View line34;
		@BindView(R.id.line35) View line35;
		@BindView(R.id.ll_title_right_red00) LinearLayout layout;

		public ViewHolder(View view) {
			// ButterKnife locates TrendRedBallAdapter$ViewHolder_ViewBinding by this class's name
			// and fills every annotated field from the view.
			ButterKnife.bind(this,view);
		}
	}
}
