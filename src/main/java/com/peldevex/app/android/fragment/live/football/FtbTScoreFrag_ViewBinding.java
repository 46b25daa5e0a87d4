/*
 * Connects an FtbTScoreFrag to its layout: the constructor fills the fragment's recyclerView and
 * tvtitle fields from source, and unbind() clears both plus the target so the fragment no longer
 * references the views.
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

public class FtbTScoreFrag_ViewBinding<T extends FtbTScoreFrag> implements Unbinder {
  protected T target;

  @UiThread
  public FtbTScoreFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Uses id recyclerview_tscore, not recyclerview; findRequiredViewAsType fails if source lacks
    // the id or the view has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_tscore, "field 'recyclerView'", RecyclerView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvtitle = null;

    this.target = null;
  }
}
