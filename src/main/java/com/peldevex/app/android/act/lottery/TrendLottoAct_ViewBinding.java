/*
 * Binds the activity's annotated views by id and routes clicks on the settings view to
 * showSettingsPop, keeping that view so unbind can detach the listener. unbind clears every bound
 * field.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrendLottoAct_ViewBinding<T extends TrendLottoAct> extends MyBaseActivity_ViewBinding<T> {
  private View tvSettingsBigHappyView;

  @UiThread
  public TrendLottoAct_ViewBinding(final T target, View source) {
    // The base binding handles the fields declared in MyBaseActivity.
    super(target, source);

    target.frontline = Utils.findRequiredView(source, R.id.line_front, "field 'frontline'");
    target.backline = Utils.findRequiredView(source, R.id.line_back, "field 'backline'");
    target.rateline = Utils.findRequiredView(source, R.id.line_rate, "field 'rateline'");
    target.line_front_color_hot = Utils.findRequiredView(source, R.id.line_front_color_hot, "field 'line_front_color_hot'");
    target.line_after_color_hot = Utils.findRequiredView(source, R.id.line_after_color_hot, "field 'line_after_color_hot'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_settings_big_happy, "method 'showSettingsPop'");
    tvSettingsBigHappyView = view;
    // ButterKnife's debouncing listener drops a click that comes while another is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSettingsPop(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and its fields are cleared
    // through that local.
    T target = this.target;
    super.unbind();

    target.frontline = null;
    target.backline = null;
    target.rateline = null;
    target.line_front_color_hot = null;
    target.line_after_color_hot = null;
    target.layout = null;
    target.loadingIndicatorView = null;

    // Detaching the listener stops the view from holding the activity after unbind.
    tvSettingsBigHappyView.setOnClickListener(null);
    tvSettingsBigHappyView = null;
  }
}
