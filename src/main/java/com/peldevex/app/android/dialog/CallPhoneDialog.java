/*
 * Shows a two-button prompt with a phone number and, on confirm, opens the system dialer for that
 * number. When no number is given, both the shown text and the dialled number fall back to the
 * application's service_phone. The left button only dismisses, and the right button builds a
 * "tel:" URI, starts ACTION_DIAL and dismisses.
 */
package com.peldevex.app.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CallPhoneDialog extends BaseDialog implements View.OnClickListener{

    private Context context;
    private String phone;

    public CallPhoneDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The phone may be passed with or without the "tel:" scheme, because onClick adds the scheme
     * only when it is missing.
     */
    public CallPhoneDialog(@NonNull Context context, String phone) {
        super(context);
        this.context = context;
        this.phone = phone;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // The no-title feature has to be requested before the content view is attached, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.sc_dialog,null,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_content);
        // A null or empty number shows the application's service_phone instead, matching what the
        // dial button falls back to.
        if(TextUtils.isEmpty(phone)){
            tvPhone.setText(BaseApplication.getInstance().service_phone);
        }else{
            tvPhone.setText(phone);
        }
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setText("取消");
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText("拨打");
        tvRight.setTextColor(Color.parseColor("#F55C56"));
        LinearLayout btLeft  = (LinearLayout) view.findViewById(R.id.bt_left);
        LinearLayout btRight  = (LinearLayout) view.findViewById(R.id.bt_right);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.bt_left:
                dismiss();
                break;
            case R.id.bt_right:
                // Overwrites the field, so from here on phone always holds a full "tel:" string.
                if(TextUtils.isEmpty(phone)){
                    phone = "tel:"+BaseApplication.getInstance().service_phone;
                }
                // Example: "12345" becomes "tel:12345", while "tel:12345" is left as it is, so the
                // scheme is never doubled.
                if(phone.indexOf("tel:")<0){
                    phone = "tel:"+phone;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
