/*
 * Connects ResetPwdActivity's fields and click handlers to views in its layout. The constructor
 * looks up each id in the source view, assigns it to the matching activity field with a type
 * check, and attaches debounced click listeners that forward to getyzm, pwdresetvisible and
 * retpwd. The three clickable views are also kept in this object so that unbind can detach their
 * listeners and clear every reference.
 */
package com.peldevex.app.android.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> extends MyBaseActivity_ViewBinding<T> {
  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View view2131689836;

  private View view2131689838;

  private View view2131689849;

  @UiThread
  public ResetPwdActivity_ViewBinding(final T target, View source) {
    // The base binding runs first so the inherited views are bound before this screen's views.
    super(target, source);

    // The description string names the field in the library's error message if the id is missing
    // or has the wrong type.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_yzm_reg = Utils.findRequiredViewAsType(source, R.id.et_yzm_reg, "field 'et_yzm_reg'", EditText.class);
    View view;
    // The getyzm view is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.getyzm, "field 'getyzm' and method 'getyzm'");
    target.getyzm = Utils.castView(view, R.id.getyzm, "field 'getyzm'", TextView.class);
    view2131689836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getyzm();
      }
    });
    target.et_pwd_reg = Utils.findRequiredViewAsType(source, R.id.et_pwd_reg, "field 'et_pwd_reg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_vis_reg, "field 'tbvisreg' and method 'pwdresetvisible'");
    target.tbvisreg = Utils.castView(view, R.id.tb_vis_reg, "field 'tbvisreg'", ImageView.class);
    view2131689838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdresetvisible();
      }
    });
    // btn_retpwd has a click handler but no field, so it is stored only here.
    view = Utils.findRequiredView(source, R.id.btn_retpwd, "method 'retpwd'");
    view2131689849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retpwd();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind runs, so the clearing below does not
    // depend on this.target afterward.
    T target = this.target;
    super.unbind();

    target.tv_phone = null;
    target.et_yzm_reg = null;
    target.getyzm = null;
    target.et_pwd_reg = null;
    target.tbvisreg = null;

    // After the listeners are detached, the view fields are nulled. A second unbind call would
    // then dereference null, so unbind must run once.
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
    view2131689849.setOnClickListener(null);
    view2131689849 = null;
  }
}
