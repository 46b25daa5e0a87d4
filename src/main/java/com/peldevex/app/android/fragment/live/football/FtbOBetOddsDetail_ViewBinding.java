/*
 * Assigns the view with id recyclerview to the fragment's recyclerView on construction and clears
 * it on unbind.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FtbOBetOddsDetail_ViewBinding<T extends FtbOBetOddsDetail> implements Unbinder {
  protected T target;

  @UiThread
  public FtbOBetOddsDetail_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a wrong view type throws, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
