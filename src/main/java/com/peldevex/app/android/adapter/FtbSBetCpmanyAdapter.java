/*
 * Same company list filled from FtbSBetBean items.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;

import com.peldevex.app.android.bean.FtbSBetBean;

import java.util.ArrayList;

/**
 * 赔率公司列表（同 FtbOBetCompanyAdapter）。
 */
public class FtbSBetCpmanyAdapter extends FtbOBetCompanyAdapter {

    public FtbSBetCpmanyAdapter(Context context, ArrayList<FtbSBetBean.Msg> list) {
        // Uses the bare constructor, then adds each company_name in list order.
        super(context);
        for (FtbSBetBean.Msg m : list)
            add(m.company_name);
    }
}
