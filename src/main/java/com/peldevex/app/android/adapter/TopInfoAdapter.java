/*
 * Binds news items to the home news row layout through BaseQuickAdapter, showing each item's title
 * and creation date and loading its image with Glide.
 */
package com.peldevex.app.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.InfoListBean;

import java.util.List;

public class TopInfoAdapter extends BaseQuickAdapter<InfoListBean.Msg, BaseViewHolder> {

    private Context mContext;

    public TopInfoAdapter(Context context, List<InfoListBean.Msg> list) {
        super(R.layout.layout_home_newsitem, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoListBean.Msg item) {
        ImageView img = (ImageView) helper.getConvertView().findViewById(R.id.img_info);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.create_date);
        // The image is centre-cropped without a fade, and the same error icon stands in both while
        // loading and when the load fails.
        Glide.with(mContext)
                .load(item.img_path)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.icon_error)
                .error(R.drawable.icon_error)
                .into(img);
    }
}
