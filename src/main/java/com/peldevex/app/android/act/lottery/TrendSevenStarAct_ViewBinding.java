/*
 * Binds the activity's five view fields after the superclass binding has run: each view is looked
 * up by id under the given root view and cast to the field's type. unbind reverses this by setting
 * each field to null, so the activity must not use these views after unbinding.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class TrendSevenStarAct_ViewBinding<T extends TrendSevenStarAct> extends MyBaseActivity_ViewBinding<T> {
    @UiThread
    public TrendSevenStarAct_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has a different type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tableLayout'", SlidingTabLayout.class);
        target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the fields can still be cleared after the superclass unbind
        // has run.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.tableLayout = null;
        target.tvSettings = null;
        target.layout = null;
        target.loadingIndicatorView = null;
    }
}
