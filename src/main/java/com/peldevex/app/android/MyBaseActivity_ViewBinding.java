/*
 * Serves as the parent binding for every MyBaseActivity screen, so the toolbar lookup is written
 * once. Subclasses call this constructor first, then look up their own views. In unbind they read
 * target before calling super.
 */
package com.peldevex.app.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the toolbar views every MyBaseActivity layout carries; unbind clears them and a second
 * unbind throws.
 */
public class MyBaseActivity_ViewBinding<T extends MyBaseActivity> implements Unbinder {
  /**
   * Protected so subclass unbind methods can grab it before super.unbind sets it to null.
   */
  protected T target;

  @UiThread
  public MyBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the quoted field name when the id is missing or the view has another type, so a
    // layout without the toolbar fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;

    this.target = null;
  }
}
