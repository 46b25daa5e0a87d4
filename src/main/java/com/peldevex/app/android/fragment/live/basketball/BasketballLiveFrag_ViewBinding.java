/*
 * Takes the SlidingTabLayout with id tablelayout and the ViewPager with id viewpager from source,
 * puts them on the fragment, and unbind nulls both.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldevex.app.android.R;

public class BasketballLiveFrag_ViewBinding<T extends BasketballLiveFrag> implements Unbinder {
  protected T target;

  @UiThread
  public BasketballLiveFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The id is tablelayout while the field is tabLayout; a missing view or a wrong type throws,
    // citing the field name.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null; overriding subclasses must call this
    // method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
