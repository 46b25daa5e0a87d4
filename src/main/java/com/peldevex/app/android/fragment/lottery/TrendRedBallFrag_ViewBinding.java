/*
 * Binds four views of a TrendRedBallFrag target from a source view and releases them again. The
 * constructor looks each view up by id, casts it and stores it in the matching field of the
 * target. unbind nulls those same fields and drops the target, so each binding can be cleared only
 * once.
 */
package com.peldevex.app.android.fragment.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;
import com.peldevex.app.android.widget.MyListView;
import com.peldevex.app.android.widget.MySyncHorizontalScrollView;

public class TrendRedBallFrag_ViewBinding<T extends TrendRedBallFrag> implements Unbinder {
  protected T target;

  @UiThread
  public TrendRedBallFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.rightContentHorscrollView, "field 'contentView'", MySyncHorizontalScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.rightTitleHorscrollView, "field 'titleView'", MySyncHorizontalScrollView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.contentListViewRight, "field 'rightListView'", MyListView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.contentListViewLeft, "field 'leftListView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.titleView = null;
    target.rightListView = null;
    target.leftListView = null;

    this.target = null;
  }
}
