/*
 * Connects a ChooseNineDetailAct's layout to its fields and click handlers. The constructor looks
 * up each view under the given source view, assigns it to the target, and wires the load and
 * toolbar buttons to the target's load() and back() methods. unbind() later clears those fields
 * and listeners. It must be called after the constructor and only while both button references are
 * still set.
 */
package com.peldevex.app.android.act.lottery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.MyBaseActivity_ViewBinding;
import com.peldevex.app.android.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The type parameter lets subclasses of ChooseNineDetailAct reuse this binding while keeping the
 * parent binding's fields typed.
 */
public class ChooseNineDetailAct_ViewBinding<T extends ChooseNineDetailAct> extends MyBaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind() can detach the listener. The anonymous listener holds the target
     * activity.
     */
    private View btnLoadView;
    private View toolbarRightView;

    @UiThread
    public ChooseNineDetailAct_ViewBinding(final T target, View source) {
        // The parent binds its own views first, so this class only handles the fields
        // ChooseNineDetailAct adds.
        super(target, source);

        // Butterknife's findRequiredViewAsType throws if the id is missing or the view is not the
        // requested class. The quoted text names the field in that error message.
        target.tvno1 = Utils.findRequiredViewAsType(source, R.id.tvno1, "field 'tvno1'", TextView.class);
        target.tvno2 = Utils.findRequiredViewAsType(source, R.id.tvno2, "field 'tvno2'", TextView.class);
        target.tvno3 = Utils.findRequiredViewAsType(source, R.id.tvno3, "field 'tvno3'", TextView.class);
        target.tvno4 = Utils.findRequiredViewAsType(source, R.id.tvno4, "field 'tvno4'", TextView.class);
        target.tvno5 = Utils.findRequiredViewAsType(source, R.id.tvno5, "field 'tvno5'", TextView.class);
        target.tvno6 = Utils.findRequiredViewAsType(source, R.id.tvno6, "field 'tvno6'", TextView.class);
        target.tvno7 = Utils.findRequiredViewAsType(source, R.id.tvno7, "field 'tvno7'", TextView.class);
        target.tvno8 = Utils.findRequiredViewAsType(source, R.id.tvno8, "field 'tvno8'", TextView.class);
        target.tvno9 = Utils.findRequiredViewAsType(source, R.id.tvno9, "field 'tvno9'", TextView.class);
        target.tvno10 = Utils.findRequiredViewAsType(source, R.id.tvno10, "field 'tvno10'", TextView.class);
        target.tvno11 = Utils.findRequiredViewAsType(source, R.id.tvno11, "field 'tvno11'", TextView.class);
        target.tvno12 = Utils.findRequiredViewAsType(source, R.id.tvno12, "field 'tvno12'", TextView.class);
        target.tvno13 = Utils.findRequiredViewAsType(source, R.id.tvno13, "field 'tvno13'", TextView.class);
        target.tvno14 = Utils.findRequiredViewAsType(source, R.id.tvno14, "field 'tvno14'", TextView.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
        target.tvwinmoney = Utils.findRequiredViewAsType(source, R.id.tvwinmoney, "field 'tvwinmoney'", TextView.class);
        target.tvninemoney = Utils.findRequiredViewAsType(source, R.id.tvninemoney, "field 'tvninemoney'", TextView.class);
        // The field name and the layout id differ in case (recyclerView vs recyclerview), so
        // renaming one does not rename the other.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.tvLabelPool = Utils.findRequiredViewAsType(source, R.id.tvLabelPool, "field 'tvLabelPool'", TextView.class);
        target.tvLabelWin = Utils.findRequiredViewAsType(source, R.id.tvLabelWin, "field 'tvLabelWin'", TextView.class);
        View view;
        // The text passed here names the handler method, not a field, so a missing button is
        // reported against load().
        view = Utils.findRequiredView(source, R.id.btnLoad, "method 'load'");
        btnLoadView = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread has run once
        // more after a click. A double tap therefore triggers load() a single time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.load();
            }
        });
        // The right-hand toolbar view is wired to back(), not to a forward or menu action.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'back'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the nulling below does not
        // depend on what the parent does to this.target.
        T target = this.target;
        super.unbind();

        target.tvno1 = null;
        target.tvno2 = null;
        target.tvno3 = null;
        target.tvno4 = null;
        target.tvno5 = null;
        target.tvno6 = null;
        target.tvno7 = null;
        target.tvno8 = null;
        target.tvno9 = null;
        target.tvno10 = null;
        target.tvno11 = null;
        target.tvno12 = null;
        target.tvno13 = null;
        target.tvno14 = null;
        target.tvtitle = null;
        target.tvtime = null;
        target.tvwinmoney = null;
        target.tvninemoney = null;
        target.recyclerView = null;
        target.layout = null;
        target.loadingIndicatorView = null;
        target.tvLabelPool = null;
        target.tvLabelWin = null;

        // Removing the listener drops its captured reference to the target. Nulling the field then
        // releases the view itself.
        btnLoadView.setOnClickListener(null);
        btnLoadView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
