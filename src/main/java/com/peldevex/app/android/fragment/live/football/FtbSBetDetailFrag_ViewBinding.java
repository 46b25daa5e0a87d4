/*
 * Binds a RecyclerView and the three TextViews tvwin, tvdraw and tvloss to the fragment's fields
 * of the same names, and unbind nulls all four.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FtbSBetDetailFrag_ViewBinding<T extends FtbSBetDetailFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbSBetDetailFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in order and each throws on a missing id or a wrong type, so a failure
    // leaves the earlier fields already assigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvwin = Utils.findRequiredViewAsType(source, R.id.tvwin, "field 'tvwin'", TextView.class);
    target.tvdraw = Utils.findRequiredViewAsType(source, R.id.tvdraw, "field 'tvdraw'", TextView.class);
    target.tvloss = Utils.findRequiredViewAsType(source, R.id.tvloss, "field 'tvloss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared after the four fields; overrides must
    // call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvwin = null;
    target.tvdraw = null;
    target.tvloss = null;

    this.target = null;
  }
}
