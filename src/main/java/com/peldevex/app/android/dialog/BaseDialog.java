/*
 * Dialog base that builds its content from the subclass's view.
 */
package com.peldevex.app.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 子类在onCreateView里建内容（可在那里requestWindowFeature）
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView runs here, before content is set. That is why a subclass can still call
        // requestWindowFeature inside it.
        setContentView(onCreateView(LayoutInflater.from(getContext())));
    }

    protected abstract View onCreateView(LayoutInflater inflater);
}
