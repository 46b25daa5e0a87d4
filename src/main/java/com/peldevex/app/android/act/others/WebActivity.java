/*
 * Opens the web container screen for an address with an optional title. launch packs both into the
 * Intent under the "url" and "title" keys, and onCreate reads "title" back after the superclass
 * has set up.
 */
package com.peldevex.app.android.act.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.peldevex.app.android.ui.MainWebActivity;

/**
 * 打开网页：即应用的网页容器 MainWebActivity（带 appyqd 接口），由 launch 传入地址与标题
 */
public class WebActivity extends MainWebActivity {

    public static void launch(Activity activity, String url) {
        // With a null title, onCreate leaves the screen title unchanged.
        launch(activity, url, null);
    }

    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key must match the one launch writes.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }
}
