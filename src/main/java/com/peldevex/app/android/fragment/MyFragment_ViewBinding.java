/*
 * Wires MyFragment's @OnClick handlers. The constructor looks up eleven views by id in the
 * inflated layout and gives each a debounced listener that calls the matching fragment method, and
 * unbind removes them again. The view references are kept in fields so unbind can detach the
 * listeners. unbind may run at most once per binding.
 */
package com.peldevex.app.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  protected T target;

  private View surggestView;

  private View betView;

  private View recreationView;

  private View srecreationView;

  private View settingsView;

  private View messageView;

  private View usernameView;

  private View getCoinFreeView;

  private View gCoinView;

  private View sCoinView;

  private View phoneServiceView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the bound method when the id is missing from the
    // layout, so the layout must contain every id used below.
    view = Utils.findRequiredView(source, R.id.layout_surggest, "method 'doSurggest'");
    surggestView = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSurggest();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bet, "method 'betTranscript'");
    betView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.betTranscript();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recreation, "method 'recreation'");
    recreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recreation();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_experience_order, "method 'srecreation'");
    srecreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.srecreation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'accoutSetting'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accoutSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "method 'accoutMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accoutMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "method 'usernameClick'");
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usernameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_get_coin_free, "method 'getCoinFree'");
    getCoinFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCoinFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coin_glod, "method 'getGCoin'");
    gCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGCoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coin_silver, "method 'getSCoin'");
    sCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSCoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone_service, "method 'callPhone'");
    phoneServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing each listener drops the anonymous class's reference to the fragment, and nulling
    // the field drops this object's hold on the view.
    surggestView.setOnClickListener(null);
    surggestView = null;
    betView.setOnClickListener(null);
    betView = null;
    recreationView.setOnClickListener(null);
    recreationView = null;
    srecreationView.setOnClickListener(null);
    srecreationView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    getCoinFreeView.setOnClickListener(null);
    getCoinFreeView = null;
    gCoinView.setOnClickListener(null);
    gCoinView = null;
    sCoinView.setOnClickListener(null);
    sCoinView = null;
    phoneServiceView.setOnClickListener(null);
    phoneServiceView = null;

    // Cleared last, so a repeated call hits the check above.
    this.target = null;
  }
}
