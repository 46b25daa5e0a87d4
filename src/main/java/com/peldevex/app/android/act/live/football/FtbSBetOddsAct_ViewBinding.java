/*
 * Adds the odds list to the toolbar bindings inherited from MyBaseActivity_ViewBinding.
 */
package com.peldevex.app.android.act.live.football;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;

public class FtbSBetOddsAct_ViewBinding<T extends FtbSBetOddsAct> extends MyBaseActivity_ViewBinding<T> {
  @UiThread
  public FtbSBetOddsAct_ViewBinding(T target, View source) {
    super(target, source);

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which nulls this.target and throws if the binding was already
    // cleared.
    T target = this.target;

    super.unbind();

    target.listView = null;
  }
}
