/*
 * Shows LoaddingDialog inside a DialogFragment so the fragment manager controls showing and
 * dismissing it.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * DialogFragment版的LoaddingDialog
 */
public class FragmentLoadingDialog extends DialogFragment {

    public FragmentLoadingDialog() {
        // 与LoaddingDialog一样，返回键不能关闭
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LoaddingDialog(getActivity());
    }
}
