/*
 * Builds the download progress dialog from R.layout.dialog_download and looks up its title,
 * message, progress bar and cancel button once in the constructor. Callers update progress and
 * message text through the views returned by the getters. The cancel button runs the optional
 * listener and then dismisses the dialog.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldevex.app.android.R;

/**
 * 下载更新的进度对话框：标题、进度条、进度文字、取消按钮
 */
public class DownloadDialog extends Dialog {

    /**
     * Found once in the constructor, so the setters and getters work from construction on.
     */
    private TextView mTvTitle;
    private TextView mTvMessage;
    private ProgressBar mProgressBar;
    private Button mBtnCancel;
    private MyCancelClickListener cancelClickListener;

    public DownloadDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 只能用取消按钮关闭
        setCancelable(false);
        setContentView(R.layout.dialog_download);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.message);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and runs before dismiss, while the dialog is still
                // showing.
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClickListener();
                }
                dismiss();
            }
        });
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to tv_title; the window has no title bar.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setCancel(String str) {
        mBtnCancel.setText(str);
    }

    /**
     * Callers set progress and max on this bar directly.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getMessage() {
        return mTvMessage;
    }

    /**
     * Replaces any earlier listener; null means cancel only dismisses.
     */
    public void setMyClickListener(MyCancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    public interface MyCancelClickListener {
        void onCancelClickListener();
    }
}
