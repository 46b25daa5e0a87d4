/*
 * Connects ChooseFiveDetailAct to its layout: the constructor looks up every annotated view by id,
 * stores it in the matching field, and attaches debounced click listeners that call trend, back
 * and load. Each lookup is required and fails with a message naming the field if the view is
 * absent or of the wrong type. unbind reverses this by clearing the fields and detaching the three
 * listeners. It must run after the constructor and only once, since it dereferences the saved
 * views and then nulls them.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChooseFiveDetailAct_ViewBinding<T extends ChooseFiveDetailAct> extends MyBaseActivity_ViewBinding<T> {
  /**
   * The three saved views are kept only so that unbind can remove their click listeners; they hold
   * btnTrend, toolbar_right and btnLoad, in that order.
   */
  private View view2131689745;

  private View view2131690815;

  private View view2131689744;

  @UiThread
  public ChooseFiveDetailAct_ViewBinding(final T target, View source) {
    // The base activity's binding runs before any of this class's fields are set.
    super(target, source);

    View view;
    // The description strings appear only in the error raised when a view is missing or not of the
    // given class.
    target.tvno1 = Utils.findRequiredViewAsType(source, R.id.tvno1, "field 'tvno1'", TextView.class);
    target.tvno2 = Utils.findRequiredViewAsType(source, R.id.tvno2, "field 'tvno2'", TextView.class);
    target.tvno3 = Utils.findRequiredViewAsType(source, R.id.tvno3, "field 'tvno3'", TextView.class);
    target.tvno4 = Utils.findRequiredViewAsType(source, R.id.tvno4, "field 'tvno4'", TextView.class);
    target.tvno5 = Utils.findRequiredViewAsType(source, R.id.tvno5, "field 'tvno5'", TextView.class);
    target.tvno6 = Utils.findRequiredViewAsType(source, R.id.tvno6, "field 'tvno6'", TextView.class);
    target.tvno7 = Utils.findRequiredViewAsType(source, R.id.tvno7, "field 'tvno7'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
    target.layouttime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layouttime'", LinearLayout.class);
    target.layoutsale = Utils.findRequiredViewAsType(source, R.id.layout_sale, "field 'layoutsale'", LinearLayout.class);
    target.layoutpool = Utils.findRequiredViewAsType(source, R.id.layout_pool, "field 'layoutpool'", LinearLayout.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tvmytime, "field 'tvItemTime'", TextView.class);
    target.tvsale = Utils.findRequiredViewAsType(source, R.id.tvsale, "field 'tvsale'", TextView.class);
    target.tvcode = Utils.findRequiredViewAsType(source, R.id.tvtrycode, "field 'tvcode'", TextView.class);
    target.tvsave = Utils.findRequiredViewAsType(source, R.id.tvsave, "field 'tvsave'", TextView.class);
    target.tvtotalmoney = Utils.findRequiredViewAsType(source, R.id.tvtotalmoney, "field 'tvtotalmoney'", TextView.class);
    target.tvpoolmoney = Utils.findRequiredViewAsType(source, R.id.tvpoolmoney, "field 'tvpoolmoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // btnTrend is both a field and a click target, so the view is looked up once, cast for the
    // field and then kept for its listener.
    view = Utils.findRequiredView(source, R.id.btnTrend, "field 'btnTrend' and method 'trend'");
    target.btnTrend = Utils.castView(view, R.id.btnTrend, "field 'btnTrend'", Button.class);
    view2131689745 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so rapid taps call trend only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trend();
      }
    });
    // viewLine is a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.line, "field 'viewLine'");
    target.tvLabelPool = Utils.findRequiredViewAsType(source, R.id.tvLabelPool, "field 'tvLabelPool'", TextView.class);
    target.tvLabelSale = Utils.findRequiredViewAsType(source, R.id.tvLabelSale, "field 'tvLabelSale'", TextView.class);
    // toolbar_right and btnLoad have no fields; only their listeners are attached and their views
    // saved.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'back'");
    view2131690815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoad, "method 'load'");
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before the base unbind, so the clearing below does not depend on what the
    // base unbind leaves in this.target.
    T target = this.target;
    super.unbind();

    // Nulling the fields drops the activity's references to its view tree.
    target.tvno1 = null;
    target.tvno2 = null;
    target.tvno3 = null;
    target.tvno4 = null;
    target.tvno5 = null;
    target.tvno6 = null;
    target.tvno7 = null;
    target.layoutTitle = null;
    target.layoutMoney = null;
    target.layouttime = null;
    target.layoutsale = null;
    target.layoutpool = null;
    target.tvItemTime = null;
    target.tvsale = null;
    target.tvcode = null;
    target.tvsave = null;
    target.tvtotalmoney = null;
    target.tvpoolmoney = null;
    target.recyclerView = null;
    target.tvtitle = null;
    target.tvtime = null;
    target.loadingIndicatorView = null;
    target.layout = null;
    target.btnTrend = null;
    target.viewLine = null;
    target.tvLabelPool = null;
    target.tvLabelSale = null;

    // Removing the listeners drops their references to the activity; a second unbind call would
    // throw NullPointerException because the saved views are already null.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131690815.setOnClickListener(null);
    view2131690815 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
  }
}
