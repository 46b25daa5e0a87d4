/*
 * Shows LoginDialog, set to its logging-in style, inside a DialogFragment.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * DialogFragment版的LoginDialog
 */
public class FragmentLoginDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoginDialog dialog = new LoginDialog(getActivity());
        dialog.setLoginingStyle();
        return dialog;
    }

    /**
     * getDialog is null until the dialog has been created, so call this only after the fragment is
     * shown.
     */
    public void setLoginSuccessStyle() {
        ((LoginDialog) getDialog()).setLoginSuccessStyle();
    }
}
