/*
 * Confirmation dialog for clearing the cache. Cancel only dismisses. Confirm clears the cache
 * through WebViewUtil, shows a toast, then dismisses.
 */
package com.peldevex.app.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.R;
import com.peldevex.app.android.manage.ToastManager;
import com.peldevex.app.android.utils.WebViewUtil;

/**
 * 清除缓存确认框
 */
public class CleanCacheDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so the clear and toast calls in onClick get the same Context that was passed in.
     */
    private Context context;

    public CleanCacheDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Must come before setContentView. BaseDialog calls this method before that, which keeps
        // the order legal.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null parent means the root's layout params are not resolved against a parent.
        View view = inflater.inflate(R.layout.sc_dialog, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText("确定要清除缓存吗？");
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setText("取消");
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText("清除");
        tvRight.setTextColor(Color.parseColor("#F55C56"));
        LinearLayout btLeft = (LinearLayout) view.findViewById(R.id.bt_left);
        LinearLayout btRight = (LinearLayout) view.findViewById(R.id.bt_right);
        // Both button containers share this listener, and onClick tells them apart by view id.
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                dismiss();
                break;
            case R.id.bt_right:
                // Runs on the click thread before the toast and dismiss, so a slow clear delays
                // closing the dialog.
                WebViewUtil.clearCache(context);
                ToastManager.getInstance(context).show("缓存清除成功");
                dismiss();
                break;
        }
    }
}
