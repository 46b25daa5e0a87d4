/*
 * Shows a settings popup with several number fields, whose save and cancel buttons both report to
 * one caller listener. setResultUp fills the fields from a TestResultUp, and for two of them picks
 * between an amount and an alternative value based on flags on that object. The popup takes focus
 * and stays open on outside touches, so it closes through its buttons.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.up.TestResultUp;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.rey.material.widget.TextView;

public class ReachBackSettingsPop extends PopupWindow {
    private int number = 0;

    /**
     * Holds the last object passed to setResultUp.
     */
    private TestResultUp resultUp;

    private EditText editText;
    private EditText et_reach_back_qi;
    private EditText et_max_begin_bei;
    private EditText et_max_reach_num;
    private EditText et_min_profit_rate;
    private EditText et_help_after_which;

    public ReachBackSettingsPop(Context context, View view, View.OnClickListener listener) {
        super(context);
        this.setContentView(view);
        view.findViewById(R.id.bt_save_reach_back_settings).setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel_reach_back_settings).setOnClickListener(listener);
        editText = (EditText) view.findViewById(R.id.et_auto_reach);

        et_reach_back_qi = (EditText) view.findViewById(R.id.et_reach_back_qi);
        et_max_begin_bei = (EditText) view.findViewById(R.id.et_max_begin_bei);
        et_max_reach_num = (EditText) view.findViewById(R.id.et_max_reach_num);
        et_min_profit_rate = (EditText) view.findViewById(R.id.et_min_profit_rate);
        et_help_after_which = (EditText) view.findViewById(R.id.et_help_after_which);


        // Four fifths of the screen width, with integer division first; a 1080 px width gives
        // 1080/5*4 = 864.
        this.setWidth(CommonUtils.getScreenSize(context)[0] / 5 * 4);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.menu_layout);
        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(false);
    }

    /**
     * Runs the main constructor first so the fields and buttons are wired, then sets the title
     * text; the title view must be the material TextView or the cast throws.
     */
    public ReachBackSettingsPop(Context context, View view, View.OnClickListener listener, boolean showTitle) {
        this(context, view, listener);
        ((TextView) view.findViewById(R.id.tv_popu_title)).setText("追号参数设置");
    }

    /**
     * Throws NullPointerException on a null argument, since every line below reads from it.
     */
    public void setResultUp(TestResultUp resultUp) {
        this.resultUp = resultUp;

        et_reach_back_qi.setText(resultUp.getIssue_count() + "");

        et_max_begin_bei.setText(resultUp.getMultiple() + "");

        // Both flag checks decide what one field shows: with isMaxStop true the maximum loss
        // amount goes in the field, otherwise the maximum issue value.
        if (resultUp.isMaxStop()) {//true 为金额判定
            et_max_reach_num.setText(resultUp.getMax_loss() + "");
        } else {
            et_max_reach_num.setText(resultUp.getMax_issue());
        }
        if (resultUp.isProfit()) {//true 为金额判定
            et_min_profit_rate.setText(resultUp.getMin_profit() + "");
        } else {
            // The cast truncates toward zero, so a rate of 12.7 is shown as 12.
            et_min_profit_rate.setText((int) resultUp.getMin_profit_rate() + "");
        }

        et_help_after_which.setText(resultUp.getContinue_issue());


    }
}
