/*
 * Binds a title TextView and a RecyclerView to the fragment's tvtitle and recyclerView fields;
 * unbind nulls both.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FtbHScoreFrag_ViewBinding<T extends FtbHScoreFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbHScoreFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    // The list comes from the id recyclerview_tscore, not recyclerview, so a layout that only has
    // the latter makes this throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_tscore, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvtitle = null;
    target.recyclerView = null;

    this.target = null;
  }
}
