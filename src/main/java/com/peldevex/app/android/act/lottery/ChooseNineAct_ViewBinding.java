/*
 * Binds the RecyclerView and loading indicator of a ChooseNineAct from an inflated view tree after
 * the base binding runs, and in unbind nulls both fields once the base has released its own views.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseNineAct_ViewBinding<T extends ChooseNineAct> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public ChooseNineAct_ViewBinding(T target, View source) {
    super(target, source);

    // The layout must hold a RecyclerView with id recyclerview, or ButterKnife's required lookup
    // throws when the activity binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // The target is taken before super.unbind() so the two fields below are cleared on the same
    // object.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.loadingIndicatorView = null;
  }
}
