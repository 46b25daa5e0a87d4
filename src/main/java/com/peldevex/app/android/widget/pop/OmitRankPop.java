/*
 * Shows a caller-supplied view in a popup sized as a fraction of the screen; outside touches do
 * not dismiss it.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;

public class OmitRankPop extends PopupWindow {

    public OmitRankPop(Context context, View view ) {
        super(context);
        this.setContentView(view);
        // Integer division runs first; a 1080 x 1920 screen gives 1080/4*3 = 810 wide and 1920/5*2
        // = 768 high.
        this.setWidth(CommonUtils.getScreenSize(context)[0]/4*3);
        this.setHeight(CommonUtils.getScreenSize(context)[1]/5*2);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.menu_layout);
        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(false);

    }

}
