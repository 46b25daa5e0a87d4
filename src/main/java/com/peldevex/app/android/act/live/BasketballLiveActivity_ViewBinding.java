/*
 * Binds the pager and tab strip of BasketballLiveActivity, after super(target, source) has bound
 * the base activity's views.
 */
package com.peldevex.app.android.act.live;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BasketballLiveActivity_ViewBinding<T extends BasketballLiveActivity> extends MyBaseActivity_ViewBinding<T> {

    @UiThread
    public BasketballLiveActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the two fields below can still be nulled,
        // whatever the base unbind does to this.target.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.tabLayout = null;
    }
}
