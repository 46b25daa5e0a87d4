/*
 * Connects the pager, tab strip and eight header TextViews of FootballLiveActivity to its layout,
 * after the base activity's binding has bound its own views, and clears those fields on unbind.
 * Each lookup throws IllegalStateException if the id is missing or the view has another type.
 */
package com.peldevex.app.android.act.live;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FootballLiveActivity_ViewBinding<T extends FootballLiveActivity> extends MyBaseActivity_ViewBinding<T> {

    @UiThread
    public FootballLiveActivity_ViewBinding(T target, View source) {
        // The base constructor runs first, so its fields are set before these.
        super(target, source);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
        target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tvHomeName, "field 'tvHomeName'", TextView.class);
        target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tvGuestName, "field 'tvGuestName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvHomePos = Utils.findRequiredViewAsType(source, R.id.tvHomePos, "field 'tvHomePos'", TextView.class);
        target.tvGuestPos = Utils.findRequiredViewAsType(source, R.id.tvGuestPos, "field 'tvGuestPos'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields below can still be cleared, whatever the
        // base unbind does to this.target.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.tabLayout = null;
        target.tvGameName = null;
        target.tvHomeName = null;
        target.tvGuestName = null;
        target.tvStatus = null;
        target.tvScore = null;
        target.tvTime = null;
        target.tvHomePos = null;
        target.tvGuestPos = null;
    }
}
