/*
 * Copies six views from an inflated layout into the fields of an OutcomeActivity target, then
 * clears them on unbind. The constructor lets the base binding run first and then looks up each id
 * under source. unbind releases the base binding before nulling these fields, so the activity
 * keeps no view references after teardown.
 */
package com.peldevex.app.android.act.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class OutcomeActivity_ViewBinding<T extends OutcomeActivity> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public OutcomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws IllegalStateException naming the quoted field if source lacks this id or the view is
    // not the given class.
    target.radio_99 = Utils.findRequiredViewAsType(source, R.id.radio_99, "field 'radio_99'", RadioButton.class);
    target.radio_hk = Utils.findRequiredViewAsType(source, R.id.radio_hk, "field 'radio_hk'", RadioButton.class);
    target.radio_jingcai = Utils.findRequiredViewAsType(source, R.id.radio_jingcai, "field 'radio_jingcai'", RadioButton.class);
    target.radio_weilian = Utils.findRequiredViewAsType(source, R.id.radio_weilian, "field 'radio_weilian'", RadioButton.class);
    target.getRadio_macao = Utils.findRequiredViewAsType(source, R.id.radio_macao, "field 'getRadio_macao'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_company, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so clearing these fields does not rely on this.target after the base
    // unbind.
    T target = this.target;

    super.unbind();

    target.radio_99 = null;
    target.radio_hk = null;
    target.radio_jingcai = null;
    target.radio_weilian = null;
    target.getRadio_macao = null;
    target.radioGroup = null;
  }
}
