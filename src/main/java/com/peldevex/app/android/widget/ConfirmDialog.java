/*
 * Builds a yes/no confirmation dialog whose style, layout and view ids are looked up by name
 * through RUtil, with an optional header image loaded from a locally stored picture path. Callers
 * register a DialogClickListener and then set the message and button texts. The setters use views
 * bound in initView, so they only work after the constructor returns. Confirm clicks only notify
 * the listener, while cancel clicks notify it and then close the dialog.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.utils.RUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ConfirmDialog extends Dialog {

    private Button mBtnCancel, mBtnConfirm;
    private ImageView ll_head;
    private TextView mTvContent;

    /**
     * One listener serves both buttons; null is allowed and means clicks do nothing beyond the
     * cancel button's dismiss.
     */
    private DialogClickListener exitClickListener;


    public ConfirmDialog(Context context) {
        super(context, RUtil.getId(context, "dialog", "style"));
        // Must run before setContentView, since Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A back press cancels the dialog directly, without going through the cancel button's
        // listener.
        setCancelable(true);
        setContentView(RUtil.getId(context, "dialog_confirm", "layout"));
        initView(context);
    }

    private void initView(final Context mContext) {
        ll_head=(ImageView)this.findViewById(RUtil.getId(mContext,"ll_head","id"));
        // The load is skipped on a null or empty path, so the header keeps whatever the layout
        // gives it.
        if(!TextUtils.isEmpty(BaseApplication.getLocalManager().getPic_path())){
            Glide.with(mContext).load(BaseApplication.getLocalManager().getPic_path()).asBitmap().into(ll_head);
        }
        mTvContent = (TextView) this.findViewById(RUtil.getId(mContext, "tv_content", "id"));
        // Lets long messages scroll inside the text view instead of being cut off.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtnConfirm = (Button) this.findViewById(RUtil.getId(mContext, "btn_confirm", "id"));

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (exitClickListener != null) {
                    // Confirm does not dismiss here; closing the dialog is left to the listener.
                    exitClickListener.onConfirmClickListener();
                }
            }
        });
        mBtnCancel = (Button) this.findViewById(RUtil.getId(mContext, "btn_cancel", "id"));
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (exitClickListener != null) {
                    exitClickListener.onCancelClickListener();
                }
                // Runs after the listener, and also when no listener is set.
                ConfirmDialog.this.dismiss();
            }
        });
    }

    public void setClickListener(DialogClickListener clickListener){
        this.exitClickListener = clickListener;
    }

    public void setMessage(String msg){
        mTvContent.setText(msg);
    }

    /**
     * This overload and the other int overloads below take a string resource id, not a number to
     * display.
     */
    public void setMessage(int msg){
        mTvContent.setText(msg);
    }

    public void setConfirm(String str){
        mBtnConfirm.setText(str);
    }

    public void setConfirm(int str){
        mBtnConfirm.setText(str);
    }

    public void setCancel(String str){
        mBtnCancel.setText(str);
    }

    public void setCancel(int str){
        mBtnCancel.setText(str);
    }

    public void setFroceUpdate(boolean isUpdate){
        // With the cancel button gone, the back key is the only remaining way to cancel, since the
        // dialog stays cancelable.
        if(mBtnCancel!=null)
            mBtnCancel.setVisibility(View.GONE);
    }

    public interface DialogClickListener {
        void onConfirmClickListener();
        void onCancelClickListener();
    }

}
