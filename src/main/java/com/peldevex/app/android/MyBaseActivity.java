/*
 * Gives screens a shared toolbar: subclasses build their layout and bind views in setView, then
 * call initToolbar to fill in the title and right-hand button. The fields are package-visible so
 * the generated binding classes can assign them.
 */
package com.peldevex.app.android;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

/**
 * 带标题栏的 Activity 基类：子类在 setView 中设置布局并绑定控件，布局含标题栏
 * R.id.toolbar（标题 toolbar_title，右侧按钮 toolbar_right）。
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    public abstract void setView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar fields are null until the subclass has bound its views inside setView, so
        // initToolbar must come after that.
        setView(savedInstanceState);
    }

    /* 标题栏：标题、是否显示右侧按钮及其文字；返回键关闭本页 */
    public void initToolbar(String title, boolean showRight, String rightText) {
        toolbarTitle.setText(title);
        toolbarRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
        // The text is set even when the button is hidden, so showing it later needs no second
        // call.
        toolbarRight.setText(rightText);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /* 提示框 */
    public void showDialog(String msg) {
        // A null listener leaves the button to dismiss the dialog without further action.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
