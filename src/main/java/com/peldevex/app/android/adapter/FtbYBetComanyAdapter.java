/*
 * Same company list filled from FtbYBetBean items.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;

import com.peldevex.app.android.bean.FtbYBetBean;

import java.util.ArrayList;

/**
 * 赔率公司列表（同 FtbOBetCompanyAdapter）。
 */
public class FtbYBetComanyAdapter extends FtbOBetCompanyAdapter {

    public FtbYBetComanyAdapter(Context context, ArrayList<FtbYBetBean.Msg> list) {
        // Uses the bare constructor, then adds each company_name in list order.
        super(context);
        for (FtbYBetBean.Msg m : list)
            add(m.company_name);
    }
}
