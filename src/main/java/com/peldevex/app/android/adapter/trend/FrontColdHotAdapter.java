/*
 * Shows one row per ball number from a FrontColdHotBean, with its time30, time50, time100 and
 * time_omit values read from parallel lists at the same index. getCount takes the size of the
 * time30 list, so the num, time50, time100 and time_omit lists must be at least that long or
 * getView throws. Rows are recycled through convertView, and every text field is set again on each
 * call.
 */
package com.peldevex.app.android.adapter.trend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.down.msg.FrontColdHotBean;
import com.peldevex.app.android.utils.common.CommonUtils;

public class FrontColdHotAdapter extends BaseAdapter{
	private Context context;
	private FrontColdHotBean coldHotBean;
	
	/**
	 * Styling switch: for 1 or 3 the number cell gets the shape_blue_circle background; any other
	 * value keeps the layout's default.
	 */
	private int type;

    private LinearLayout.LayoutParams layoutParams;
	
	public FrontColdHotAdapter(Context context,FrontColdHotBean coldHotBean,int type){
		this.context = context;
		this.coldHotBean = coldHotBean;
		this.type = type;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.getDimens(context,R.dimen.thirty));
		
	}
	
	public FrontColdHotBean getColdHotBean(){
		return coldHotBean;
	}
	@Override
	public int getCount() {
		return coldHotBean.getTime30().size();
	}

	@Override
	public Object getItem(int position) {
		return coldHotBean.getTime30().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null){
            convertView = View.inflate(context, R.layout.item_front_cold_hot, null);
		}
		
		TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num_double_ball);
		TextView tv_time30 = (TextView) convertView.findViewById(R.id.tv_time30);
		TextView tv_time50 = (TextView) convertView.findViewById(R.id.tv_time50);
		TextView tv_time100 = (TextView) convertView.findViewById(R.id.tv_time100);
		TextView tv_time_omit = (TextView) convertView.findViewById(R.id.tv_time_omit);

        LinearLayout ll_00 = (LinearLayout) convertView.findViewById(R.id.ll_00);

		// The ball number is parsed from the num entry at this position; an entry that is not
		// numeric throws NumberFormatException.
		int position1 = Integer.valueOf(coldHotBean.getNum().get(position));

		// Pad single-digit ball numbers to two digits
		if(position1 < 10){
			// For example, 7 is shown as "07" and 12 is shown as "12".
			tv_num.setText("0"+String.valueOf(position1));
		}else{
			tv_num.setText(String.valueOf(position1));
		}

		
		if(type == 1||type == 3){
			tv_num.setBackgroundResource(R.drawable.shape_blue_circle);
		}


        // The white background follows the parity of the ball number, not the row position: ball 4
        // is white while ball 5 keeps the default, wherever they sit in the list.
        if (position1 % 2 ==0){
            ll_00.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

		
		// All four values are strings taken as they are from the bean's lists at this row's index.
		tv_time30.setText(coldHotBean.getTime30().get(position));
		tv_time50.setText(coldHotBean.getTime50().get(position));
		tv_time100.setText(coldHotBean.getTime100().get(position));
		tv_time_omit.setText(coldHotBean.getTime_omit().get(position));
		return convertView;
	}

}
