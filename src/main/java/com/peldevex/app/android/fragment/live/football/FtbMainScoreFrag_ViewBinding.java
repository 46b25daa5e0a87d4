/*
 * Binds FtbMainScoreFrag's four radio views: the constructor looks each one up by id in source and
 * writes it into the target's package-visible field. findRequiredViewAsType throws if a view is
 * missing or of another type. unbind clears the fields and the target, so it may be called only
 * once.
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

public class FtbMainScoreFrag_ViewBinding<T extends FtbMainScoreFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbMainScoreFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.radio_total = Utils.findRequiredViewAsType(source, R.id.radio_stotal, "field 'radio_total'", RadioButton.class);
    target.radio_home = Utils.findRequiredViewAsType(source, R.id.radio_hscore, "field 'radio_home'", RadioButton.class);
    target.radio_visiting = Utils.findRequiredViewAsType(source, R.id.radio_vscore, "field 'radio_visiting'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio_total = null;
    target.radio_home = null;
    target.radio_visiting = null;
    target.radio_group = null;

    this.target = null;
  }
}
