/*
 * Shows a login status dialog centered at half the screen's width and height, which cannot be
 * closed by touching outside it or by the back, home or search keys. Callers switch between a
 * spinner with an in-progress message and a success icon with a success message. They do this by
 * calling setLoginingStyle or setLoginSuccessStyle, both of which rely on views bound in
 * initDialog during construction.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.peldevex.app.android.R;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public class LoginDialog extends Dialog {
    private ImageView ivSuccess;
    private TextView tvMessage;
    private ProgressBar progressBar;
    public LoginDialog(Context context) {
        super(context, R.style.backgroundTransparentDialog);
        setCanceledOnTouchOutside(false);//点击屏幕以外处不能取消
        // keyListener is a field initializer, so it is already assigned when this constructor body
        // runs.
        setOnKeyListener(keyListener);
        initDialog();
    }

    public void setLoginingStyle(){
        progressBar.setVisibility(View.VISIBLE);
        ivSuccess.setVisibility(View.GONE);
        tvMessage.setText("登录中");
    }

    public void setLoginSuccessStyle(){
        progressBar.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.VISIBLE);
        tvMessage.setText("登录成功");
    }

    private void initDialog(){
        setContentView(R.layout.zone_dialog_logining);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        ivSuccess = (ImageView) findViewById(R.id.iv_success);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mystyle_translation_horizontal_animation_right_to_left);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams parm = dialogWindow.getAttributes();  //获取对话框当前的参数值

        // The cast truncates, e.g. a 1920-pixel-high display gives a 960-pixel dialog.
        parm.height = (int) (d.getHeight() * .5);   //高度设置为屏幕的0.5
        parm.width = (int) (d.getWidth() * .5);    //宽度设置为屏幕的0.5
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(parm);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
            // Returning true consumes the event so the dialog stays open; other keys fall through
            // to default handling.
            if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
                return true;
            else
                return false;
        }
    };
}
