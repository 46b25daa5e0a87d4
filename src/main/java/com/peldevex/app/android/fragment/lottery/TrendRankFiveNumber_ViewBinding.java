/*
 * Resolves the RecyclerView with id recyclerview into TrendRankFiveNumber's field when built from
 * a view, and nulls it in unbind(), which throws if called twice.
 */
package com.peldevex.app.android.fragment.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class TrendRankFiveNumber_ViewBinding<T extends TrendRankFiveNumber> implements Unbinder {
    protected T target;

    @UiThread
    public TrendRankFiveNumber_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's recyclerView stays null until a new binding is created.
        target.recyclerView = null;

        this.target = null;
    }
}
