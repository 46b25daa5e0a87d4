/*
 * ButterKnife view binding for GetPwdActivity: the constructor looks up the phone field and the
 * two buttons in source and wires their clicks to next and doClean. The button views are kept in
 * fields so unbind can detach the listeners and drop the references.
 */
package com.peldevex.app.android.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class GetPwdActivity_ViewBinding<T extends GetPwdActivity> extends MyBaseActivity_ViewBinding<T> {
  private View view2131689823;

  private View view2131689822;

  @UiThread
  public GetPwdActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails at bind time if the view is missing or is not an EditText.
    target.getphone = Utils.findRequiredViewAsType(source, R.id.get_phone, "field 'getphone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131689823 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the next button does
    // not start ResetPwdActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_clean, "method 'doClean'");
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClean(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind so this method still has it for nulling
    // its fields.
    T target = this.target;
    super.unbind();

    target.getphone = null;

    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
  }
}
