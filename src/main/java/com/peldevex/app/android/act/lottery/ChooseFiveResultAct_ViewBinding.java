/*
 * Connects ChooseFiveResultAct's view fields and click handlers to the views under source, and
 * undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the activity. Each clickable view gets a debouncing listener that
 * calls the matching handler on the activity. Those clicked views are also kept in fields, so
 * unbind can detach their listeners after clearing the activity's view fields.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseFiveResultAct_ViewBinding<T extends ChooseFiveResultAct> extends MyBaseActivity_ViewBinding<T> {
  /**
   * These four fields hold the imgBeitou, imgBetting, imgWin and btnback views, in the order they
   * are assigned below, so unbind can remove their listeners.
   */
  private View view2131689765;

  private View view2131689761;

  private View view2131689757;

  private View view2131689766;

  @UiThread
  public ChooseFiveResultAct_ViewBinding(final T target, View source) {
    // The base binding handles the base activity's views before this class binds its own.
    super(target, source);

    // findRequiredViewAsType throws when the id is absent from source. The quoted text names the
    // field in that error message.
    target.tvwincount = Utils.findRequiredViewAsType(source, R.id.tvwincount, "field 'tvwincount'", TextView.class);
    target.tvprizecount = Utils.findRequiredViewAsType(source, R.id.tvprizecount, "field 'tvprizecount'", TextView.class);
    target.tvmulcount = Utils.findRequiredViewAsType(source, R.id.tvmulcount, "field 'tvmulcount'", TextView.class);
    target.tvBetFee = Utils.findRequiredViewAsType(source, R.id.tvBetFee, "field 'tvBetFee'", TextView.class);
    target.tvBetProfit = Utils.findRequiredViewAsType(source, R.id.tvBetProfit, "field 'tvBetProfit'", TextView.class);
    target.tvMulFee = Utils.findRequiredViewAsType(source, R.id.tvMulFee, "field 'tvMulFee'", TextView.class);
    target.tvMulProfit = Utils.findRequiredViewAsType(source, R.id.tvMulProfit, "field 'tvMulProfit'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    // One local is reused for each of the four click targets.
    View view;
    view = Utils.findRequiredView(source, R.id.imgBeitou, "method 'beitou'");
    view2131689765 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beitou();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBetting, "method 'betting'");
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.betting();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWin, "method 'onClick'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnback, "method 'back'");
    view2131689766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so its fields can still be cleared after
    // the base binding has unbound.
    T target = this.target;
    super.unbind();

    target.tvwincount = null;
    target.tvprizecount = null;
    target.tvmulcount = null;
    target.tvBetFee = null;
    target.tvBetProfit = null;
    target.tvMulFee = null;
    target.tvMulProfit = null;
    target.layout = null;
    target.loadingIndicatorView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
  }
}
