/*
 * Fills the fragment's lower-case recyclerview field from the view with the same id, and unbind
 * sets it back to null.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class BkbLiveHPlayerFrag_ViewBinding<T extends BkbLiveHPlayerFrag> implements Unbinder {
  protected T target;

  @UiThread
  public BkbLiveHPlayerFrag_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws, with the field name in the error text.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    this.target = null;
  }
}
