/*
 * Fills FtbOBetFrag's view fields from an inflated layout and clears them again. The constructor
 * looks up each id in source and stores the view on target, and unbind sets every field back to
 * null.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FtbOBetFrag_ViewBinding<T extends FtbOBetFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbOBetFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the AsType forms also check the
    // view's class; the quoted string names the field in that error.
    target.radio_bet = Utils.findRequiredViewAsType(source, R.id.radio_bet, "field 'radio_bet'", RadioButton.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.view_bet = Utils.findRequiredView(source, R.id.view_bet, "field 'view_bet'");
    target.view_kaili = Utils.findRequiredView(source, R.id.view_kaili, "field 'view_kaili'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tverror, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio_bet = null;
    target.loadingIndicatorView = null;
    target.radio_group = null;
    target.view_bet = null;
    target.view_kaili = null;
    target.tvError = null;

    // Dropping target lets the fragment be collected and marks the bindings as cleared.
    this.target = null;
  }
}
