/*
 * Binds the four radio views of FtbMainBetFrag from its inflated layout and clears them again when
 * unbind is called.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FtbMainBetFrag_ViewBinding<T extends FtbMainBetFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbMainBetFrag_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.radio_obet = Utils.findRequiredViewAsType(source, R.id.radio_obet, "field 'radio_obet'", RadioButton.class);
    target.radio_ybet = Utils.findRequiredViewAsType(source, R.id.radio_ybet, "field 'radio_ybet'", RadioButton.class);
    target.radio_sbet = Utils.findRequiredViewAsType(source, R.id.radio_sbet, "field 'radio_sbet'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the bound views.
    target.radio_obet = null;
    target.radio_ybet = null;
    target.radio_sbet = null;
    target.radio_group = null;

    this.target = null;
  }
}
