/*
 * Connects the two image views of the inflated layout to LiveFragment's fields and routes their
 * clicks to dialog() and choose(). ButterKnife.bind creates it in onCreateView, and unbind()
 * clears every link it made.
 */
package com.peldevex.app.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {

    protected T target;

    private View dialogView;

    private View chooseView;

    @UiThread
    public LiveFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws with this message if the layout has no view with the id, so a missing view fails
        // at bind time.
        View view = Utils.findRequiredView(source, R.id.img_dialog, "field 'imgDialog' and method 'dialog'");
        target.imgDialog = Utils.castView(view, R.id.img_dialog, "field 'imgDialog'", ImageView.class);
        dialogView = view;
        // The debouncing listener drops rapid repeat taps before calling dialog().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialog();
            }
        });

        view = Utils.findRequiredView(source, R.id.img_choose, "field 'imgChoose' and method 'choose'");
        target.imgChoose = Utils.castView(view, R.id.img_choose, "field 'imgChoose'", ImageView.class);
        chooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgDialog = null;
        target.imgChoose = null;

        // Removing the listeners keeps the views from holding a reference to the fragment through
        // the click callbacks.
        dialogView.setOnClickListener(null);
        dialogView = null;
        chooseView.setOnClickListener(null);
        chooseView = null;

        this.target = null;
    }


}
