/*
 * Shows a small fixed-size popup menu of four text items, all reporting clicks to one
 * caller-supplied listener that must tell them apart by view id. The popup takes focus and closes
 * on touches outside it.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.rey.material.widget.TextView;

public class HelperPop extends PopupWindow {

    public HelperPop(Context mContext, View.OnClickListener itemsOnClick) {
        super(mContext);

        // Inflated with no parent, so the setWidth and setHeight calls below decide the popup's
        // size rather than layout params from a container.
        View mMenuView = View.inflate(mContext, R.layout.pop_helper, null);

        TextView tv_trend_helper = (TextView) mMenuView.findViewById(R.id.tv_trend_helper);
        TextView tv_award_recent = (TextView) mMenuView.findViewById(R.id.tv_award_recent);
        TextView tv_all_omit = (TextView) mMenuView.findViewById(R.id.tv_all_omit);
        TextView tv_game_explain = (TextView) mMenuView.findViewById(R.id.tv_game_explain);

        tv_award_recent.setOnClickListener(itemsOnClick);
        tv_trend_helper.setOnClickListener(itemsOnClick);
        tv_all_omit.setOnClickListener(itemsOnClick);
        tv_game_explain.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // Makes the whole menu view slightly translucent, drawn at 90% opacity.
        mMenuView.setAlpha(0.9f);

        //设置弹出窗体的宽
        this.setWidth((int)CommonUtils.getDimens(mContext,R.dimen.d100));
        //设置弹出窗体的高

        this.setHeight((int)CommonUtils.getDimens(mContext,R.dimen.d220));

        //设置弹出窗体可获取焦点

        this.setFocusable(true);

        this.setBackgroundDrawable(null);

        //点击弹出窗体外部可关闭

        this.setOutsideTouchable(true);

        // Keeps the four items able to receive taps while outside touches close the popup.
        this.setTouchable(true);

        //设置空背景，使外部点击生效
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));
    }

}
