/*
 * Binds the twelve number cells and the row layout of a back-area row holder to the views with
 * matching ids inside the given row view. unbind releases those references again. The constructor
 * writes straight into the holder's fields, so the holder must already exist before its views are
 * bound.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class TrendBackAreaAdapter$ViewHolder_ViewBinding<T extends TrendBackAreaAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. It is set to null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public TrendBackAreaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is checked for presence and type, and the quoted field name identifies the
    // failing field in the resulting error. All thirteen views must exist in the inflated row
    // layout.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tvno1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tvno2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tvno3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tvno4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tvno5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tvno6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tvno7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tvno8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tvno9, "field 'tv9'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tvno10, "field 'tv10'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tvno11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tvno12, "field 'tv12'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder outlive its views without keeping them reachable.
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.layout = null;

    this.target = null;
  }
}
