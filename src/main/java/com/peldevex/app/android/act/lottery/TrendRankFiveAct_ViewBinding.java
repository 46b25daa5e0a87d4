/*
 * Connects the activity's five view fields to views in the inflated layout and releases them on
 * unbind, on top of the base activity's binding.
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

public class TrendRankFiveAct_ViewBinding<T extends TrendRankFiveAct> extends MyBaseActivity_ViewBinding<T> {
    @UiThread
    public TrendRankFiveAct_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup finds the view by id and casts it to the field's type; a missing view fails
        // here with an error naming the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tableLayout'", SlidingTabLayout.class);
        target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so its fields can still be cleared
        // afterwards; nulling them stops the activity from keeping the views.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.tableLayout = null;
        target.tvSettings = null;
        target.layout = null;
        target.loadingIndicatorView = null;
    }
}
