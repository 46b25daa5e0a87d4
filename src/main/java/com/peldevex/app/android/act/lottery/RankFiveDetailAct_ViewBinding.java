/*
 * Binds RankFiveDetailAct's toolbar_right view to rightClick through a debouncing click listener;
 * findRequiredView throws if the layout lacks that id. unbind lets the superclass release its
 * bindings first, then clears the listener and the stored view, so the binding no longer reaches
 * the view or, through the listener, the target.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class RankFiveDetailAct_ViewBinding<T extends RankFiveDetailAct> extends MyBaseActivity_ViewBinding<T> {
  private View view2131690815;

  @UiThread
  public RankFiveDetailAct_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'rightClick'");
    view2131690815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    view2131690815.setOnClickListener(null);
    view2131690815 = null;
  }
}
