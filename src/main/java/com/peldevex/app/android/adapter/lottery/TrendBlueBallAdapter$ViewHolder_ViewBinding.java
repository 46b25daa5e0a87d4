/*
 * Binds the sixteen number cells and the row layout of a blue-ball row holder to the views with
 * matching ids in the given row view. unbind clears all seventeen references and then forgets the
 * holder. The binding is done once, in the constructor, and is undone once.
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

public class TrendBlueBallAdapter$ViewHolder_ViewBinding<T extends TrendBlueBallAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views. It is nulled by unbind, which makes any later unbind call fail.
   */
  protected T target;

  @UiThread
  public TrendBlueBallAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the requested type. The quoted
    // name is used in the error when it is not. The order follows the cell numbering that the
    // adapter's cell array relies on.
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
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tvno13, "field 'tv13'", TextView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tvno14, "field 'tv14'", TextView.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tvno15, "field 'tv15'", TextView.class);
    target.tv16 = Utils.findRequiredViewAsType(source, R.id.tvno16, "field 'tv16'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run, because target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's hold on views that belong to a row that is no longer
    // in use.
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
    target.tv13 = null;
    target.tv14 = null;
    target.tv15 = null;
    target.tv16 = null;
    target.layout = null;

    // Dropping the target lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
