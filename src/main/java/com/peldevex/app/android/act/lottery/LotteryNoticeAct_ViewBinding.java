/*
 * Binds the notice screen's list, loading indicator and container on top of the toolbar bindings.
 * The refresh view is kept in a field so unbind can detach its listener, which calls load.
 * Debouncing keeps a double tap from starting two loads.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LotteryNoticeAct_ViewBinding<T extends LotteryNoticeAct> extends MyBaseActivity_ViewBinding<T> {
  private View viewRefresh;

  @UiThread
  public LotteryNoticeAct_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // The refresh view only triggers load and has no field on the activity, so only the private
    // viewRefresh holds it.
    view = Utils.findRequiredView(source, R.id.refresh, "method 'load'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which nulls this.target and throws on a second unbind.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.loadingIndicatorView = null;
    target.layout = null;

    // Removing the listener stops a late tap from calling load after the fields above are null.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
