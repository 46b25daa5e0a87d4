/*
 * Binds each string in the list to the tvnumber text view of a single-item layout through
 * BaseQuickAdapter.
 */
package com.peldevex.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;

import java.util.List;

public class TestActAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TestActAdapter(List<String> data) {
        super(R.layout.layout_test_string_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvnumber, item);
    }
}
