/*
 * Shows news items in a BaseQuickAdapter list. Each row gets the title and creation time, a
 * centre-cropped image loaded by Glide with an error icon as placeholder and fallback, and a click
 * listener that opens the item's link in WebActivity.
 */
package com.peldevex.app.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevex.app.android.R;
import com.peldevex.app.android.act.others.WebActivity;
import com.peldevex.app.android.bean.down.msg.NewsMsg;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsMsg, BaseViewHolder> {

    private Context mContext;

    /**
     * The context is cast to Activity when a row is clicked, so it must be an Activity.
     */
    public NewsAdapter(Context context, List<NewsMsg> data) {
        super(R.layout.layout_home_newsitem, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsMsg item) {

        final ImageView img = (ImageView) helper.getConvertView().findViewById(R.id.img_info);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_date());
        Glide.with(mContext).load(item.getImg_path()).centerCrop().dontAnimate()
                .placeholder(R.drawable.icon_error)
                .error(R.drawable.icon_error)
                .into(img);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the GrowingIO agent before the page opens.
                VdsAgent.onClick(this, view);
                WebActivity.launch((Activity) mContext, item.getHref());
            }
        });
    }

}
