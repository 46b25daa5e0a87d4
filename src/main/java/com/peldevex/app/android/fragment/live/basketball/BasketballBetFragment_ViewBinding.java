/*
 * Links the four radio views of a BasketballBetFragment to its fields and clears them again. The
 * constructor finds each view by id in source. unbind sets those fields and the target reference
 * to null, and it can succeed only once per instance.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class BasketballBetFragment_ViewBinding<T extends BasketballBetFragment> implements Unbinder {
  /**
   * This field becomes null after unbind, and that is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public BasketballBetFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This call throws if source has no view with this id or the view has another type. The quoted
    // field name is used in that error message.
    target.radio_outcome = Utils.findRequiredViewAsType(source, R.id.radio_wl, "field 'radio_outcome'", RadioButton.class);
    target.radio_loutcome = Utils.findRequiredViewAsType(source, R.id.radio_rwl, "field 'radio_loutcome'", RadioButton.class);
    target.radio_spoint = Utils.findRequiredViewAsType(source, R.id.radio_score, "field 'radio_spoint'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.radio_outcome = null;
    target.radio_loutcome = null;
    target.radio_spoint = null;
    target.radio_group = null;

    this.target = null;
  }
}
