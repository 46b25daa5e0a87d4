/*
 * Assigns the five Butter Knife-annotated views of a LiveStatisticsAdapter.MainViewHolder from an
 * inflated row, and clears them again on unbind.
 */
package com.peldevex.app.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class LiveStatisticsAdapter$MainViewHolder_ViewBinding<T extends LiveStatisticsAdapter.MainViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveStatisticsAdapter$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the source view
    // or, for the typed form, the view is not a TextView; the quoted field name goes into that
    // message.
    target.tvtag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvtag'", TextView.class);
    target.tvlscore = Utils.findRequiredViewAsType(source, R.id.tv_l_score, "field 'tvlscore'", TextView.class);
    target.tvrscore = Utils.findRequiredViewAsType(source, R.id.tv_r_score, "field 'tvrscore'", TextView.class);
    target.viewleft = Utils.findRequiredView(source, R.id.view_left_progress, "field 'viewleft'");
    target.viewright = Utils.findRequiredView(source, R.id.view_right_progress, "field 'viewright'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvtag = null;
    target.tvlscore = null;
    target.tvrscore = null;
    target.viewleft = null;
    target.viewright = null;

    this.target = null;
  }
}
