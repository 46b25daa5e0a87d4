/*
 * ButterKnife binding that fills InfoActivity's webview and bar from the layout, requiring both
 * views to exist with the right types, and nulls them again in unbind. No listeners are set here,
 * so unbind only has fields to clear.
 */
package com.peldevex.app.android.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class InfoActivity_ViewBinding<T extends InfoActivity> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public InfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.webview = null;
    target.bar = null;
  }
}
