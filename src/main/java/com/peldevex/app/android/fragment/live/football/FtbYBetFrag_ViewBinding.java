/*
 * Connects FtbYBetFrag to its layout: the constructor finds each of the seven views the fragment
 * declares with @BindView by id in source and assigns it to the matching field. unbind sets all of
 * those fields and the stored target back to null. findRequired lookups fail at bind time if the
 * layout lacks a view, and the target reference makes a second unbind throw.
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

public class FtbYBetFrag_ViewBinding<T extends FtbYBetFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbYBetFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the field's type; the string names the field in the
    // failure message.
    target.radio_bet = Utils.findRequiredViewAsType(source, R.id.radio_bet, "field 'radio_bet'", RadioButton.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.radio_kaili = Utils.findRequiredViewAsType(source, R.id.radio_kaili, "field 'radio_kaili'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.view_bet = Utils.findRequiredView(source, R.id.view_bet, "field 'view_bet'");
    target.view_kaili = Utils.findRequiredView(source, R.id.view_kaili, "field 'view_kaili'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tverror, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio_bet = null;
    target.loadingIndicatorView = null;
    target.radio_kaili = null;
    target.radio_group = null;
    target.view_bet = null;
    target.view_kaili = null;
    target.tvError = null;

    this.target = null;
  }
}
