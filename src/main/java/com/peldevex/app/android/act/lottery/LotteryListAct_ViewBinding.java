/*
 * Binds the itemChooseFive view of LotteryListAct to choose() through ButterKnife's
 * DebouncingOnClickListener, which drops repeat taps that arrive before the first one is handled.
 * findRequiredView throws if the layout lacks that id. The view is kept so that unbind, after the
 * superclass releases its bindings, can clear the listener and drop the reference.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class LotteryListAct_ViewBinding<T extends LotteryListAct> extends MyBaseActivity_ViewBinding<T> {
  private View view2131689797;

  @UiThread
  public LotteryListAct_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.itemChooseFive, "method 'choose'");
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    view2131689797.setOnClickListener(null);
    view2131689797 = null;
  }
}
