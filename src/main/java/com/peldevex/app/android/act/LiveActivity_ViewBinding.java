/*
 * Wires the three image buttons of LiveActivity to their fields and to the activity's dialog,
 * choose and back methods. The views are also kept in private fields so unbind can detach their
 * listeners. After unbind no click can reach the activity.
 */
package com.peldevex.app.android.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class LiveActivity_ViewBinding<T extends LiveActivity> implements Unbinder {
  protected T target;

  private View dialogView;

  private View chooseView;

  private View backView;

  @UiThread
  public LiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_dialog, "field 'imgDialog' and method 'dialog'");
    target.imgDialog = Utils.castView(view, R.id.img_dialog, "field 'imgDialog'", ImageView.class);
    dialogView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so a double tap calls dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose, "field 'imgChoose' and method 'choose'");
    target.imgChoose = Utils.castView(view, R.id.img_choose, "field 'imgChoose'", ImageView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDialog = null;
    target.imgChoose = null;
    target.ivBack = null;

    // Removing the listener stops a late click from calling a method on an activity whose fields
    // are already null.
    dialogView.setOnClickListener(null);
    dialogView = null;

    chooseView.setOnClickListener(null);
    chooseView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
