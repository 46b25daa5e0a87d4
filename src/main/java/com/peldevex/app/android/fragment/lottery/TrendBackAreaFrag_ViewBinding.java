/*
 * Binds TrendBackAreaFrag's four view fields to views found by id in a source view, and clears
 * them again in unbind.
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

public class TrendBackAreaFrag_ViewBinding<T extends TrendBackAreaFrag> implements Unbinder {
    /**
     * Held until unbind, which sets it to null to mark the bindings as cleared.
     */
    protected T target;

    @UiThread
    public TrendBackAreaFrag_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error carrying the quoted field description when the id
        // is missing or the view has another type.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.rightContentHorscrollView, "field 'contentView'", MySyncHorizontalScrollView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.rightTitleHorscrollView, "field 'titleView'", MySyncHorizontalScrollView.class);
        target.rightListView = Utils.findRequiredViewAsType(source, R.id.contentListViewRight, "field 'rightListView'", MyListView.class);
        target.leftListView = Utils.findRequiredViewAsType(source, R.id.contentListViewLeft, "field 'leftListView'", MyListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentView = null;
        target.titleView = null;
        target.rightListView = null;
        target.leftListView = null;

        this.target = null;
    }
}
