/*
 * Fills TrendRankThreeWinFragment's recyclerView and rl_view_bai fields from source by id at
 * construction, and unbind() nulls both and the target, so the binding can be released only once.
 */
package com.peldevex.app.android.fragment.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class TrendRankThreeWinFragment_ViewBinding<T extends TrendRankThreeWinFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TrendRankThreeWinFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // rl_view_bai must be a RelativeLayout in the layout; any other view type under that id
        // fails the required lookup.
        target.rl_view_bai = Utils.findRequiredViewAsType(source, R.id.rl_view_bai, "field 'rl_view_bai'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.rl_view_bai = null;

        this.target = null;
    }
}
