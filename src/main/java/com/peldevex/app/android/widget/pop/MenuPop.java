/*
 * Shows a full-width popup menu over a caller-inflated view whose twelve option items all share
 * one click listener. The view is kept in a field so initSelected can later find the same items
 * and highlight the one matching an integer index from 2 to 13. The caller chooses which index is
 * current and calls initSelected after construction. Touches outside the popup close it.
 */
package com.peldevex.app.android.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldevex.app.android.R;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.layout.MyAutoLinearLayout;
import com.rey.material.widget.TextView;

public class MenuPop extends PopupWindow {
    /**
     * Content view supplied by the caller; it must contain every id looked up here and in
     * initSelected, or findViewById returns null and the following call throws.
     */
    View view;

    public MenuPop( Context mContext , View.OnClickListener itemsOnClick, View view) {
        super(mContext);
        this.view = view;
        // All twelve items share itemsOnClick, so the listener has to switch on the clicked view's
        // id; the order here matches indices 2 through 13 in initSelected.
        view.findViewById(R.id.tv_random_two).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_three).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_four).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_five).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_six).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_seven).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_random_eight).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_first_one).setOnClickListener(itemsOnClick);

        view.findViewById(R.id.tv_second_dir_choose).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_second_gro_choose).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_third_dir_choose).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_third_gro_choose).setOnClickListener(itemsOnClick);



        MyAutoLinearLayout ll01 = (MyAutoLinearLayout) view.findViewById(R.id.ll01);
        MyAutoLinearLayout ll02 = (MyAutoLinearLayout) view.findViewById(R.id.ll02);
        MyAutoLinearLayout ll03 = (MyAutoLinearLayout) view.findViewById(R.id.ll03);
        MyAutoLinearLayout ll04 = (MyAutoLinearLayout) view.findViewById(R.id.ll04);

        int height = (int) CommonUtils.getDimens(mContext,R.dimen.a120);

        new MyAutoLinearLayout.LayoutParams(
                MyAutoLinearLayout.LayoutParams.MATCH_PARENT, height);
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可获取焦点
        this.setFocusable(true);

        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.menu_layout);

        this.setBackgroundDrawable(null);

        //点击弹出窗体外部可关闭
        this.setOutsideTouchable(true);

        // Keeps the items clickable while outside touches dismiss the popup.
        this.setTouchable(true);

        //设置空背景，使外部点击生效
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));


    }
    /**
     * Marks one item selected and colours its text opaque red (ARGB 0xffff0000). Indices 2 to 8
     * map to tv_random_two through tv_random_eight, 9 maps to tv_first_one, and 10 to 13 map to
     * the second and third dir/gro choose items. For example, initSelected(11) highlights
     * tv_second_gro_choose. Any other index changes nothing. Earlier highlights are never cleared
     * here, so calling it twice leaves two items marked.
     */
    public void initSelected(int index){
        switch (index){
            case 2:
                // The cast requires each item in the layout to be the material TextView; any other
                // view type throws ClassCastException.
                view.findViewById(R.id.tv_random_two).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_two)).setTextColor(0xffff0000);
                break;
            case 3:
                view.findViewById(R.id.tv_random_three).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_three)).setTextColor(0xffff0000);
                break;
            case 4:
                view.findViewById(R.id.tv_random_four).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_four)).setTextColor(0xffff0000);
                break;
            case 5:
                view.findViewById(R.id.tv_random_five).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_five)).setTextColor(0xffff0000);
                break;
            case 6:
                view.findViewById(R.id.tv_random_six).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_six)).setTextColor(0xffff0000);
                break;
            case 7:
                view.findViewById(R.id.tv_random_seven).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_seven)).setTextColor(0xffff0000);
                break;
            case 8:
                view.findViewById(R.id.tv_random_eight).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_random_eight)).setTextColor(0xffff0000);
                break;
            case 9:
                view.findViewById(R.id.tv_first_one).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_first_one)).setTextColor(0xffff0000);
                break;



            // Indices 10 to 13 cover the four choose items that follow the eight random and first
            // items above.
            case 10:
                view.findViewById(R.id.tv_second_dir_choose).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_second_dir_choose)).setTextColor(0xffff0000);
                break;
            case 11:
                view.findViewById(R.id.tv_second_gro_choose).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_second_gro_choose)).setTextColor(0xffff0000);
                break;
            case 12:
                view.findViewById(R.id.tv_third_dir_choose).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_third_dir_choose)).setTextColor(0xffff0000);
                break;
            case 13:
                view.findViewById(R.id.tv_third_gro_choose).setSelected(true);
                ((TextView)view.findViewById(R.id.tv_third_gro_choose)).setTextColor(0xffff0000);
                break;
        }
    }
}
