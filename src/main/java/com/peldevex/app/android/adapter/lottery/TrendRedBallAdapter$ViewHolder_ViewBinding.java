/*
 * Binds the 38 child views of one trend row to the fields of a TrendRedBallAdapter.ViewHolder and
 * later releases them. The constructor looks up 35 numbered text cells, two divider views and the
 * row container in the inflated row view, and assigns each one to its field on the holder.
 * unbind() sets all of those fields back to null. It can run once per binding, since a second call
 * finds no target and throws.
 */
package com.peldevex.app.android.adapter.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class TrendRedBallAdapter$ViewHolder_ViewBinding<T extends TrendRedBallAdapter.ViewHolder> implements
		Unbinder {
	/**
	 * The holder whose fields this binding fills. unbind() sets it to null, so it is null once the
	 * bindings are cleared.
	 */
	protected T target;

	@UiThread
	public TrendRedBallAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.tv1 = Utils.findRequiredViewAsType(source, R.id.tvno1, "field 'tv1'", TextView.class);
		target.tv2 = Utils.findRequiredViewAsType(source, R.id.tvno2, "field 'tv2'", TextView.class);
		target.tv3 = Utils.findRequiredViewAsType(source, R.id.tvno3, "field 'tv3'", TextView.class);
		target.tv4 = Utils.findRequiredViewAsType(source, R.id.tvno4, "field 'tv4'", TextView.class);
		target.tv5 = Utils.findRequiredViewAsType(source, R.id.tvno5, "field 'tv5'", TextView.class);
		target.tv6 = Utils.findRequiredViewAsType(source, R.id.tvno6, "field 'tv6'", TextView.class);
		target.tv7 = Utils.findRequiredViewAsType(source, R.id.tvno7, "field 'tv7'", TextView.class);
		target.tv8 = Utils.findRequiredViewAsType(source, R.id.tvno8, "field 'tv8'", TextView.class);
		target.tv9 = Utils.findRequiredViewAsType(source, R.id.tvno9, "field 'tv9'", TextView.class);
		target.tv10 = Utils.findRequiredViewAsType(source, R.id.tvno10, "field 'tv10'", TextView.class);
		target.tv11 = Utils.findRequiredViewAsType(source, R.id.tvno11, "field 'tv11'", TextView.class);
		target.tv12 = Utils.findRequiredViewAsType(source, R.id.tvno12, "field 'tv12'", TextView.class);
		target.tv13 = Utils.findRequiredViewAsType(source, R.id.tvno13, "field 'tv13'", TextView.class);
		target.tv14 = Utils.findRequiredViewAsType(source, R.id.tvno14, "field 'tv14'", TextView.class);
		target.tv15 = Utils.findRequiredViewAsType(source, R.id.tvno15, "field 'tv15'", TextView.class);
		target.tv16 = Utils.findRequiredViewAsType(source, R.id.tvno16, "field 'tv16'", TextView.class);
		target.tv17 = Utils.findRequiredViewAsType(source, R.id.tvno17, "field 'tv17'", TextView.class);
		target.tv18 = Utils.findRequiredViewAsType(source, R.id.tvno18, "field 'tv18'", TextView.class);
		target.tv19 = Utils.findRequiredViewAsType(source, R.id.tvno19, "field 'tv19'", TextView.class);
		target.tv20 = Utils.findRequiredViewAsType(source, R.id.tvno20, "field 'tv20'", TextView.class);
		target.tv21 = Utils.findRequiredViewAsType(source, R.id.tvno21, "field 'tv21'", TextView.class);
		target.tv22 = Utils.findRequiredViewAsType(source, R.id.tvno22, "field 'tv22'", TextView.class);
		target.tv23 = Utils.findRequiredViewAsType(source, R.id.tvno23, "field 'tv23'", TextView.class);
		target.tv24 = Utils.findRequiredViewAsType(source, R.id.tvno24, "field 'tv24'", TextView.class);
		target.tv25 = Utils.findRequiredViewAsType(source, R.id.tvno25, "field 'tv25'", TextView.class);
		target.tv26 = Utils.findRequiredViewAsType(source, R.id.tvno26, "field 'tv26'", TextView.class);
		target.tv27 = Utils.findRequiredViewAsType(source, R.id.tvno27, "field 'tv27'", TextView.class);
		target.tv28 = Utils.findRequiredViewAsType(source, R.id.tvno28, "field 'tv28'", TextView.class);
		target.tv29 = Utils.findRequiredViewAsType(source, R.id.tvno29, "field 'tv29'", TextView.class);
		target.tv30 = Utils.findRequiredViewAsType(source, R.id.tvno30, "field 'tv30'", TextView.class);
		target.tv31 = Utils.findRequiredViewAsType(source, R.id.tvno31, "field 'tv31'", TextView.class);
		target.tv32 = Utils.findRequiredViewAsType(source, R.id.tvno32, "field 'tv32'", TextView.class);
		target.tv33 = Utils.findRequiredViewAsType(source, R.id.tvno33, "field 'tv33'", TextView.class);
		target.tv34 = Utils.findRequiredViewAsType(source, R.id.tvno34, "field 'tv34'", TextView.class);
		target.tv35 = Utils.findRequiredViewAsType(source, R.id.tvno35, "field 'tv35'", TextView.class);
		// The divider views are stored as plain View, so no type check applies to them; the
		// adapter hides them in its 33-column mode.
		target.line34 = Utils.findRequiredView(source, R.id.line34, "field 'line34'");
		target.line35 = Utils.findRequiredView(source, R.id.line35, "field 'line35'");
		// The adapter gives this container the alternating row background.
		target.layout = Utils.findRequiredViewAsType(source, R.id.ll_title_right_red00, "field 'layout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeat call reaches this check with a null target and fails instead of clearing the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv1 = null;
		target.tv2 = null;
		target.tv3 = null;
		target.tv4 = null;
		target.tv5 = null;
		target.tv6 = null;
		target.tv7 = null;
		target.tv8 = null;
		target.tv9 = null;
		target.tv10 = null;
		target.tv11 = null;
		target.tv12 = null;
		target.tv13 = null;
		target.tv14 = null;
		target.tv15 = null;
		target.tv16 = null;
		target.tv17 = null;
		target.tv18 = null;
		target.tv19 = null;
		target.tv20 = null;
		target.tv21 = null;
		target.tv22 = null;
		target.tv23 = null;
		target.tv24 = null;
		target.tv25 = null;
		target.tv26 = null;
		target.tv27 = null;
		target.tv28 = null;
		target.tv29 = null;
		target.tv30 = null;
		target.tv31 = null;
		target.tv32 = null;
		target.tv33 = null;
		target.tv34 = null;
		target.tv35 = null;
		target.line34 = null;
		target.line35 = null;
		target.layout = null;

		// The target is cleared last, after all of its fields, so that the null check above
		// detects any later call.
		this.target = null;
	}
}
