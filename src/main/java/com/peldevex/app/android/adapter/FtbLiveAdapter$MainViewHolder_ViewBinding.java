/*
 * Looks up each view of a FtbLiveAdapter.MainViewHolder in its row view and stores it in the
 * matching holder field, then clears those fields on unbind. The constructor runs on the UI thread
 * with the inflated row as source, and unbind may be called only once.
 */
package com.peldevex.app.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class FtbLiveAdapter$MainViewHolder_ViewBinding<T extends FtbLiveAdapter.MainViewHolder> implements Unbinder {
    /**
     * The holder whose fields are set here; it is null after unbind.
     */
    protected T target;

    @UiThread
    public FtbLiveAdapter$MainViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvtime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvtime'", TextView.class);
        target.imgleft1 = Utils.findRequiredViewAsType(source, R.id.img_left1, "field 'imgleft1'", ImageView.class);
        target.imgright1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgright1'", ImageView.class);
        target.imgleft2 = Utils.findRequiredViewAsType(source, R.id.img_left2, "field 'imgleft2'", ImageView.class);
        target.imgright2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgright2'", ImageView.class);
        target.tvLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_left2, "field 'tvLeft2'", TextView.class);
        target.tvRight2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'tvRight2'", TextView.class);
        target.tvLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_left1, "field 'tvLeft1'", TextView.class);
        target.tvRight1 = Utils.findRequiredViewAsType(source, R.id.tv_right1, "field 'tvRight1'", TextView.class);
        target.layoutleft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutleft'", RelativeLayout.class);
        target.layoutright = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutright'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvtime = null;
        target.imgleft1 = null;
        target.imgright1 = null;
        target.imgleft2 = null;
        target.imgright2 = null;
        target.tvLeft2 = null;
        target.tvRight2 = null;
        target.tvLeft1 = null;
        target.tvRight1 = null;
        target.layoutleft = null;
        target.layoutright = null;

        // Dropping the holder reference last marks this binding as cleared for the check above.
        this.target = null;
    }
}
