/*
 * Binds and clears the view fields of an FtbSBetFrag for ButterKnife. The constructor looks up
 * each id in the given root view and casts the view to the field's type. unbind sets the same
 * fields back to null and drops the target, so a second unbind call throws IllegalStateException.
 */
package com.peldevex.app.android.fragment.live.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FtbSBetFrag_ViewBinding<T extends FtbSBetFrag> implements Unbinder {
    protected T target;

    @UiThread
    public FtbSBetFrag_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout or the view has another
        // type, so the layout must hold all seven ids with these types.
        target.radio_bet = Utils.findRequiredViewAsType(source, R.id.radio_bet, "field 'radio_bet'", RadioButton.class);
        target.radio_kaili = Utils.findRequiredViewAsType(source, R.id.radio_kaili, "field 'radio_kaili'", RadioButton.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        // view_bet and view_kaili are plain View fields, so no type check is made for them.
        target.view_bet = Utils.findRequiredView(source, R.id.view_bet, "field 'view_bet'");
        target.view_kaili = Utils.findRequiredView(source, R.id.view_kaili, "field 'view_kaili'");
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tverror, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks the bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.radio_bet = null;
        target.radio_kaili = null;
        target.radio_group = null;
        target.view_bet = null;
        target.view_kaili = null;
        target.loadingIndicatorView = null;
        target.tvError = null;

        this.target = null;
    }
}
