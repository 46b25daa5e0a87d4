/*
 * Connects ChooseFiveTrendAct's loading indicator, title view, ViewPager with its
 * SlidingTabLayout, settings view and arrow image to the views under source. The title and
 * settings views each fill a field and also get a debouncing click handler, which passes the
 * clicked view to the activity. Those two views are kept so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseFiveTrendAct_ViewBinding<T extends ChooseFiveTrendAct> extends MyBaseActivity_ViewBinding<T> {
  private View view2131689783;

  private View view2131689791;

  @UiThread
  public ChooseFiveTrendAct_ViewBinding(final T target, View source) {
    super(target, source);

    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    View view;
    // A single lookup serves both the field and the click handler. The quoted text names both uses
    // for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'tv_title' and method 'showMenu'");
    target.tv_title = Utils.castView(view, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    view2131689783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the result screen's handlers, this one passes the clicked view to the activity
        // method.
        target.showMenu(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_shanDong, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_shanDong, "field 'slidingTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settings_shanDong, "field 'tv_settings' and method 'showSettingsPop'");
    // The cast targets com.rey.material.widget.TextView rather than the android.widget.TextView
    // imported above, matching the type of the tv_settings field.
    target.tv_settings = Utils.castView(view, R.id.tv_settings_shanDong, "field 'tv_settings'", com.rey.material.widget.TextView.class);
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSettingsPop(p0);
      }
    });
    target.img_arrow_tool = Utils.findRequiredViewAsType(source, R.id.img_arrow_tool, "field 'img_arrow_tool'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is taken into a local before super.unbind() so the fields below can still be cleared.
    T target = this.target;
    super.unbind();

    target.loadingIndicatorView = null;
    target.tv_title = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.tv_settings = null;
    target.img_arrow_tool = null;

    // Only these two views were given listeners, so only they need them removed.
    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
  }
}
