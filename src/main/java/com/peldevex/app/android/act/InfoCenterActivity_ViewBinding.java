/*
 * ButterKnife binding for InfoCenterActivity: the constructor looks up the pager and tab layout,
 * failing if either is missing or of another type, and unbind clears both fields after the base
 * unbind. Since ButterKnife.bind runs in setView before initView, both fields are filled before
 * the pages are built.
 */
package com.peldevex.app.android.act;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.flyco.tablayout.SlidingTabLayout;

public class InfoCenterActivity_ViewBinding<T extends InfoCenterActivity> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public InfoCenterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.topViewpager = Utils.findRequiredViewAsType(source, R.id.top_viewpager, "field 'topViewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tablayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.topViewpager = null;
    target.tablayout = null;
  }
}
