/*
 * Shows a caller-inflated settings view with four multi-line radio groups and confirm and cancel
 * buttons. All four groups report to one checked-change listener and both buttons to one click
 * listener, so each listener must tell its sources apart by id. The popup is four fifths of the
 * screen wide, sized to its content in height, and closes on a touch outside it.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.MultiLineRadioGroup;

public class SettingsPop extends PopupWindow {

    public SettingsPop( Context context , MultiLineRadioGroup.OnCheckedChangeListener checkedChangeListener ,
                       View.OnClickListener onClickListener , View view) {
        super(context);

        // Each group is looked up by id in the caller's view; a missing id returns null and the
        // listener call below throws.
        MultiLineRadioGroup group_times = (MultiLineRadioGroup) view.findViewById(R.id.group_times);

        MultiLineRadioGroup group_line = (MultiLineRadioGroup) view.findViewById(R.id.group_line);

        MultiLineRadioGroup group_lose = (MultiLineRadioGroup) view.findViewById(R.id.group_lose);
        MultiLineRadioGroup group_count = (MultiLineRadioGroup) view.findViewById(R.id.group_count);

        group_times.setOnCheckedChangeListener(checkedChangeListener);
        group_line.setOnCheckedChangeListener(checkedChangeListener);
        group_lose.setOnCheckedChangeListener(checkedChangeListener);
        group_count.setOnCheckedChangeListener(checkedChangeListener);

        // Cancel and confirm share onClickListener, which receives the clicked button and must
        // check its id.
        view.findViewById(R.id.bt_cancel_settings_pop).setOnClickListener(onClickListener);

        view.findViewById(R.id.bt_sure_settings_pop).setOnClickListener(onClickListener);



        this.setContentView(view);

        //设置宽与高
        this.setWidth(CommonUtils.getScreenSize(context)[0] / 5 * 4);
        // Height follows the content, so the radio rows in the layout decide how tall the popup
        // gets.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        this.setAnimationStyle(R.style.pop_settings);
        //清除背景
        this.setBackgroundDrawable(null);
        //外部是否可以取消
        this.setOutsideTouchable(true);

    }
}
