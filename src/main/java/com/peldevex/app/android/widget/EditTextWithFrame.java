/*
 * Adds no behaviour to EditText; only the constructor used for XML inflation is defined.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithFrame extends EditText {

    public EditTextWithFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
