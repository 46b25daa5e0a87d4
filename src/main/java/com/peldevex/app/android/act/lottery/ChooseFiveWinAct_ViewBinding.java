/*
 * Binds the list, loading indicator and container views of a ChooseFiveWinAct from an inflated
 * view tree when constructed, after the base binding has bound its own views, and clears those
 * three fields again in unbind once the base has released its part.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseFiveWinAct_ViewBinding<T extends ChooseFiveWinAct> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public ChooseFiveWinAct_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup requires a view with that id and type in the source tree, and ButterKnife's
    // helper throws an IllegalStateException naming the field when it is missing or of another
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.elistview, "field 'listView'", ExpandableListView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the three fields below are
    // cleared on this same object whatever the base does with its reference.
    T target = this.target;

    super.unbind();

    target.listView = null;
    target.loadingIndicatorView = null;
    target.layout = null;
  }
}
