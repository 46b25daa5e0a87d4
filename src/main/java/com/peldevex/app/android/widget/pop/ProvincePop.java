/*
 * Wraps a caller view holding a province grid and forwards grid item clicks to the caller's
 * listener. The popup neither takes focus nor closes on outside touches, so the caller has to
 * dismiss it.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class ProvincePop extends PopupWindow {

    public ProvincePop(Context context, View view, AdapterView.OnItemClickListener listener) {
        super(context);

        this.setContentView(view);

        MyAutoLinearLayout ll_12 = (MyAutoLinearLayout) view.findViewById(R.id.ll_12);

        ll_12.setGravity(Gravity.CENTER_HORIZONTAL);

        GridView gv = (GridView) view.findViewById(R.id.gv_province);

        gv.setOnItemClickListener(listener);

        // Width is 900 design units multiplied by AutoUtils' per-pixel width ratio; no height is
        // set here.
        this.setWidth((int) (900 * AutoUtils.getPercentWidth1px()));

        this.setFocusable(false);

        this.setAnimationStyle(R.style.menu_layout);

        this.setBackgroundDrawable(null);

        this.setOutsideTouchable(false);

    }
}
