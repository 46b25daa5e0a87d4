/*
 * Finds the recycler list, the swipe-refresh layout and a LinearLayout in source, stores them on
 * the fragment, and unbind releases all three.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FootballScoreListFrag_ViewBinding<T extends FootballScoreListFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FootballScoreListFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the field. A failure stops the constructor partway, so earlier fields may already be set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the three fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.layout = null;

    this.target = null;
  }
}
