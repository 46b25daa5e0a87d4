/*
 * Shows a non-cancelable progress dialog whose style, layout and message view are resolved by
 * resource name at runtime through getId. Callers set the text with a string resource id or
 * through the exposed TextView.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class LoaddingDialog extends Dialog {

    private TextView message;


    public LoaddingDialog(Context context) {
        super(context, getId(context, "dialog", "style"));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(getId(context, "dialog_loadding", "layout"));
        message = (TextView) this.findViewById(getId(context, "message", "id"));
    }

    public void setMessage(int msg){
        message.setText(msg);
    }

    public TextView getMessage() {
        return message;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     */
    public static final int getId(Context mContext, String name, String type) {

        return mContext.getResources().getIdentifier(name, type,
                mContext.getPackageName());
    }


}
