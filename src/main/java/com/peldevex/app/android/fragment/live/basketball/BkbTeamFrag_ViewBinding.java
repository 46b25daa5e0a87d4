/*
 * Binds the three radio views of BkbTeamFrag: the constructor looks up each id in the inflated
 * root and assigns it to the target's field, and unbind clears those fields.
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

public class BkbTeamFrag_ViewBinding<T extends BkbTeamFrag> implements Unbinder {
  protected T target;

  @UiThread
  public BkbTeamFrag_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.radio_hometeam = Utils.findRequiredViewAsType(source, R.id.radio_hometeam, "field 'radio_hometeam'", RadioButton.class);
    target.radio_visitingteam = Utils.findRequiredViewAsType(source, R.id.radio_visitingteam, "field 'radio_visitingteam'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio_hometeam = null;
    target.radio_visitingteam = null;
    target.radio_group = null;

    this.target = null;
  }
}
