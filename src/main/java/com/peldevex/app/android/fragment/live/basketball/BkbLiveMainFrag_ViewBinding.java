/*
 * Connects the seven @BindView fields of BkbLiveMainFrag to views in an inflated layout, and
 * clears them in unbind. The constructor looks up each id in source and stores the view in the
 * target's field. No click listeners are set, because the radio group's listener is attached by
 * the fragment itself in initFragment.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class BkbLiveMainFrag_ViewBinding<T extends BkbLiveMainFrag> implements Unbinder {
  protected T target;

  @UiThread
  public BkbLiveMainFrag_ViewBinding(T target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    // Each required lookup throws if its id is not present in source, so a layout without one of
    // these views fails here rather than later in the fragment.
    target.recyclerView_game = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'recyclerView_game'", RecyclerView.class);
    target.recyclerView_skill = Utils.findRequiredViewAsType(source, R.id.recyclerview_skill, "field 'recyclerView_skill'", RecyclerView.class);
    target.radio_hteam = Utils.findRequiredViewAsType(source, R.id.radio_hteam, "field 'radio_hteam'", RadioButton.class);
    target.radio_vteam = Utils.findRequiredViewAsType(source, R.id.radio_vteam, "field 'radio_vteam'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // view_h and view_v are plain Views, so they are found without a cast.
    target.view_h = Utils.findRequiredView(source, R.id.view_hplayer, "field 'view_h'");
    target.view_v = Utils.findRequiredView(source, R.id.view_vplayer, "field 'view_v'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_game = null;
    target.recyclerView_skill = null;
    target.radio_hteam = null;
    target.radio_vteam = null;
    target.radio_group = null;
    target.view_h = null;
    target.view_v = null;

    this.target = null;
  }
}
