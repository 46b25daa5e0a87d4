/*
 * Binds BettingScopeAct's four annotated fields to their views by id, after the superclass binding
 * runs. Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind calls super.unbind() first and then sets the fields to null.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BettingScopeAct_ViewBinding<T extends BettingScopeAct> extends MyBaseActivity_ViewBinding<T> {
    @UiThread
    public BettingScopeAct_ViewBinding(T target, View source) {
        super(target, source);

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
        target.tvnumber = Utils.findRequiredViewAsType(source, R.id.tvnumber, "field 'tvnumber'", TextView.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // target is copied into a local before super.unbind(), so the fields below are cleared
        // without reading this.target afterwards.
        T target = this.target;

        super.unbind();

        target.listview = null;
        target.tvnumber = null;
        target.loadingIndicatorView = null;
        target.layout = null;

    }
}
