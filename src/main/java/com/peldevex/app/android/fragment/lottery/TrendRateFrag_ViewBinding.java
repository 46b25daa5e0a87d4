/*
 * Binds three views of TrendRateFrag by id: a loading indicator from the AVLoadingIndicatorView
 * library, the RecyclerView and a support Toolbar; unbind() nulls all three and the target.
 */
package com.peldevex.app.android.fragment.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrendRateFrag_ViewBinding<T extends TrendRateFrag> implements Unbinder {
    protected T target;

    @UiThread
    public TrendRateFrag_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in this order and each is required, so a missing loadingview id throws
        // before recyclerView and toolbar are assigned.
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind(), as target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadingIndicatorView = null;
        target.recyclerView = null;
        target.toolbar = null;

        this.target = null;
    }
}
