/*
 * Connects a ToolsAct's fields and click handlers to the views in its layout, and later
 * disconnects them. The constructor looks up each view by id in the source view and stores it in a
 * field of the target. For clickable views it also sets a debouncing listener that forwards to a
 * target method, and keeps the view in a field of this object. unbind reverses both steps and then
 * drops the target, so it can run only once per binding; a second call throws.
 */
package com.peldevex.app.android.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.peldevex.app.android.R;
import com.peldevex.app.android.widget.layout.MyAutoRelativeLayout;
import com.rey.material.widget.Button;

public class ToolsAct_ViewBinding<T extends ToolsAct> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one view that got a click listener, so unbind can remove the
   * listener. The check-omit and omit-rank views are held only here, since no target field
   * receives them.
   */
  private View view2131690176;

  private View view2131690178;

  private View view2131690177;

  private View view2131690135;

  private View view2131690139;

  private View view2131690171;

  private View view2131690172;

  /**
   * Must run on the main thread. Every lookup is required: Utils throws IllegalStateException when
   * an id is missing from source or a view has another type, naming the field or method from the
   * message text. The layout must therefore contain every id used below.
   */
  @UiThread
  public ToolsAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", CountdownView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", DragSelectRecyclerView.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", DragSelectRecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", DragSelectRecyclerView.class);
    View view;
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // object is both the field value and the listener host.
    view = Utils.findRequiredView(source, R.id.btn_random, "field 'btnRandom' and method 'random'");
    target.btnRandom = Utils.castView(view, R.id.btn_random, "field 'btnRandom'", Button.class);
    view2131690176 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a fast double tap calls random() once. The handler captures the
    // constructor's final target rather than the field, so it keeps reaching the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.random();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'test'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    view2131690178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'clean'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", Button.class);
    view2131690177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    target.tvwno1 = Utils.findRequiredViewAsType(source, R.id.tvwno1, "field 'tvwno1'", TextView.class);
    target.tvwno2 = Utils.findRequiredViewAsType(source, R.id.tvwno2, "field 'tvwno2'", TextView.class);
    target.tvwno3 = Utils.findRequiredViewAsType(source, R.id.tvwno3, "field 'tvwno3'", TextView.class);
    target.tvwno4 = Utils.findRequiredViewAsType(source, R.id.tvwno4, "field 'tvwno4'", TextView.class);
    target.tvwno5 = Utils.findRequiredViewAsType(source, R.id.tvwno5, "field 'tvwno5'", TextView.class);
    target.tvissue = Utils.findRequiredViewAsType(source, R.id.tvissue, "field 'tvissue'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvtips0 = Utils.findRequiredViewAsType(source, R.id.tvtips0, "field 'tvtips0'", TextView.class);
    target.tvtips1 = Utils.findRequiredViewAsType(source, R.id.tvtips1, "field 'tvtips1'", TextView.class);
    target.tvtips2 = Utils.findRequiredViewAsType(source, R.id.tvtips2, "field 'tvtips2'", TextView.class);
    target.tvtips3 = Utils.findRequiredViewAsType(source, R.id.tvtips3, "field 'tvtips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_play_type, "field 'll_play_type' and method 'showPlayMenu'");
    target.ll_play_type = Utils.castView(view, R.id.ll_play_type, "field 'll_play_type'", LinearLayout.class);
    view2131690135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler and those for the helper, check-omit and rank views pass the clicked view
        // on. random, test and clean take no argument.
        target.showPlayMenu(p0);
      }
    });
    target.ll_show_trend = Utils.findRequiredViewAsType(source, R.id.ll_show_trend, "field 'll_show_trend'", LinearLayout.class);
    target.tvshow = Utils.findRequiredViewAsType(source, R.id.tvshow, "field 'tvshow'", TextView.class);
    // For this field, img_arrow and scrollView, the layout id differs from the field name
    // (tv_title1, img_arrow_tool, scrollView01); the message text uses the field name.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow_tool, "field 'img_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_helper, "field 'img_helper' and method 'showHelperPop'");
    // This field is the Material widget library's ImageView, not the android.widget.ImageView used
    // for img_arrow and img_00.
    target.img_helper = Utils.castView(view, R.id.img_helper, "field 'img_helper'", com.rey.material.widget.ImageView.class);
    view2131690139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelperPop(p0);
      }
    });
    target.rl_num_choose01 = Utils.findRequiredViewAsType(source, R.id.rl_num_choose01, "field 'rl_num_choose01'", RelativeLayout.class);
    target.rl_num_choose02 = Utils.findRequiredViewAsType(source, R.id.rl_num_choose02, "field 'rl_num_choose02'", RelativeLayout.class);
    target.rl_num_choose03 = Utils.findRequiredViewAsType(source, R.id.rl_num_choose03, "field 'rl_num_choose03'", RelativeLayout.class);
    // Bound as a plain View, so no cast or type check is done.
    target.view04 = Utils.findRequiredView(source, R.id.view04, "field 'view04'");
    target.ll_tool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'll_tool'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView01, "field 'scrollView'", ScrollView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", MyAutoRelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", MyAutoRelativeLayout.class);
    target.rl_no_network = Utils.findRequiredViewAsType(source, R.id.rl_no_network, "field 'rl_no_network'", MyAutoRelativeLayout.class);
    target.rl_no_content = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rl_no_content'", MyAutoRelativeLayout.class);
    target.img_00 = Utils.findRequiredViewAsType(source, R.id.img_00, "field 'img_00'", ImageView.class);
    // These two views only get a listener and fill no target field, so the message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_check_omit, "method 'checkOmit'");
    view2131690171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_omit_rank, "method 'launchRank'");
    view2131690172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchRank(p0);
      }
    });
  }

  /**
   * Target fields are cleared first, then listeners are detached and the kept views dropped, then
   * the target itself. After that, a repeat call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the final line leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvtime = null;
    target.list = null;
    target.list1 = null;
    target.list2 = null;
    target.btnRandom = null;
    target.btnTest = null;
    target.btnClean = null;
    target.tvwno1 = null;
    target.tvwno2 = null;
    target.tvwno3 = null;
    target.tvwno4 = null;
    target.tvwno5 = null;
    target.tvissue = null;
    target.tvdate = null;
    target.tvtips0 = null;
    target.tvtips1 = null;
    target.tvtips2 = null;
    target.tvtips3 = null;
    target.ll_play_type = null;
    target.ll_show_trend = null;
    target.tvshow = null;
    target.tv_title = null;
    target.img_arrow = null;
    target.img_helper = null;
    target.rl_num_choose01 = null;
    target.rl_num_choose02 = null;
    target.rl_num_choose03 = null;
    target.view04 = null;
    target.ll_tool = null;
    target.scrollView = null;
    target.rl_error = null;
    target.rl_content = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
    target.img_00 = null;

    // Removing each listener lets the view drop the anonymous handler and, with it, the captured
    // activity.
    view2131690176.setOnClickListener(null);
    view2131690176 = null;
    view2131690178.setOnClickListener(null);
    view2131690178 = null;
    view2131690177.setOnClickListener(null);
    view2131690177 = null;
    view2131690135.setOnClickListener(null);
    view2131690135 = null;
    view2131690139.setOnClickListener(null);
    view2131690139 = null;
    view2131690171.setOnClickListener(null);
    view2131690171 = null;
    view2131690172.setOnClickListener(null);
    view2131690172 = null;

    // Nulled last; this is the value the check at the top reads.
    this.target = null;
  }
}
