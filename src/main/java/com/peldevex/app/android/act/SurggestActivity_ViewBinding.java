/*
 * Binds editPhone and editContent into SurggestActivity and sends debounced clicks on btnCommit to
 * commit(). The button is kept here only so that unbind can remove its listener and drop the
 * reference, after which the activity's fields are null.
 */
package com.peldevex.app.android.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class SurggestActivity_ViewBinding<T extends SurggestActivity> extends MyBaseActivity_ViewBinding<T> {
  private View view2131689807;

  @UiThread
  public SurggestActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    View view;
    // btnCommit has no activity field; it is used only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'commit'");
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.editPhone = null;
    target.editContent = null;

    // Detaching the listener and clearing the view means a second unbind would dereference null.
    view2131689807.setOnClickListener(null);
    view2131689807 = null;
  }
}
