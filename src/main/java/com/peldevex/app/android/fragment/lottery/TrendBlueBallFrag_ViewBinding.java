/*
 * Binds the four views of TrendBlueBallFrag by id from an inflated layout, and clears them again
 * on unbind.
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

public class TrendBlueBallFrag_ViewBinding<T extends TrendBlueBallFrag> implements Unbinder {
  protected T target;

  @UiThread
  public TrendBlueBallFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type. The
    // quoted field name is used in that error.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.rightContentHorscrollView, "field 'contentView'", MySyncHorizontalScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.rightTitleHorscrollView, "field 'titleView'", MySyncHorizontalScrollView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.contentListViewRight, "field 'rightListView'", MyListView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.contentListViewLeft, "field 'leftListView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.titleView = null;
    target.rightListView = null;
    target.leftListView = null;

    // Dropping the target here is what the check above detects.
    this.target = null;
  }
}
