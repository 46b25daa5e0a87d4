/*
 * Builds a bottom-anchored photo-source dialog whose camera and gallery buttons report the user's
 * choice through the app's event manager. Callers subclass the abstract Builder, may call
 * setCustom, then call create() to get the dialog and show it themselves. dismiss() acts on
 * whichever dialog the last create() made. Each choice button closes the dialog and posts a
 * BaseCallbackEvent carrying the caller's callBackEventCode plus one integer, which depends on the
 * button pressed and on the custom flag. The cancel button only closes the dialog.
 */
package com.peldevex.app.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldevex.app.android.R;
import com.peldevex.app.android.event.base.BaseCallbackEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog subclass with only a theme constructor; all content, window and listener setup happens in
 * Builder.create().
 */
public class ShowNormalChoicePhotoWithCallbackDialog extends Dialog {

    public ShowNormalChoicePhotoWithCallbackDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 使用内部类优化Dialog
     *
     */
    public static abstract class Builder {

        private Context context;
        private String msg;
        /**
         * Holds the dialog from the most recent create(); each create() replaces it, so dismiss()
         * closes only the latest one.
         */
        private ShowNormalChoicePhotoWithCallbackDialog showNormalChiocePhotoWithCallbackDialog;
        /**
         * Event code put into every BaseCallbackEvent that this builder's buttons post.
         */
        private int callBackEventCode;
        /**
         * Chooses the alternate result values 99 and 100 instead of 0 and 1; it is read only while
         * create() runs.
         */
        private boolean custom;

        public Builder(Context context, String msg, int callBackEventCode) {
            this.context = context;
            this.msg = msg;
            this.callBackEventCode = callBackEventCode;
        }

        /**
         * 控制dialog消失的方法，配合着{@link #create()}方法使用
         */
        public void dismiss() {
            // Throws NullPointerException if create() has not run yet, because the dialog field is
            // first assigned there.
            showNormalChiocePhotoWithCallbackDialog.dismiss();
        }


        public boolean isCustom() {
            return custom;
        }

        /**
         * Only matters before create(), since create() copies the flag into the click handlers it
         * builds.
         */
        public void setCustom(boolean custom) {
            this.custom = custom;
        }


        /**
         * 创建一个ShowNormalChoicePhotoWithCallbackDialog对象
         */
        public ShowNormalChoicePhotoWithCallbackDialog create() {
            // Uses the dim-background style and the choice-photo layout; the three button lookups
            // below rely on ids in that layout.
            showNormalChiocePhotoWithCallbackDialog = new ShowNormalChoicePhotoWithCallbackDialog(context, R.style.backgroundDimDialog);
            showNormalChiocePhotoWithCallbackDialog.setContentView(R.layout.zone_dialog_show_choice_photo);
            // Outside touches do not close the dialog, so it ends through one of its buttons or
            // the Back key, and Back posts no event.
            showNormalChiocePhotoWithCallbackDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = showNormalChiocePhotoWithCallbackDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.mystyle_translation_from_header_to_bottom_animation);
            WindowManager m = dialogWindow.getWindowManager();
            m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕

            // Bottom gravity together with the full-width, wrap-height attributes applied next
            // makes the dialog sit as a sheet along the bottom edge of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(p);
            // Snapshot of the flag for the anonymous listeners; calling setCustom after this point
            // does not change what these buttons post.
            final boolean custom = isCustom();
            showNormalChiocePhotoWithCallbackDialog.findViewById(R.id.btn_in_ListDialog_of_choice_photo_from_camera)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The dialog is dismissed before the event is posted. The camera
                            // button posts 0 normally and 99 in custom mode; for example,
                            // setCustom(true) followed by a camera tap posts {99}.
                            showNormalChiocePhotoWithCallbackDialog.dismiss();
                            if (custom) {
                                AndroidEventManager.getInstance().postEvent(new BaseCallbackEvent(callBackEventCode), 0L, new Object[]{99});
                            } else {
                                AndroidEventManager.getInstance().postEvent(new BaseCallbackEvent(callBackEventCode), 0L, new Object[]{0});
                            }
                        }
                    });
            showNormalChiocePhotoWithCallbackDialog.findViewById(R.id.btn_in_ListDialog_of_choice_photo_from_image)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Mirrors the camera handler but posts 1, or 100 in custom mode, so
                            // receivers tell the two sources apart by this value.
                            showNormalChiocePhotoWithCallbackDialog.dismiss();
                            if (custom) {
                                AndroidEventManager.getInstance().postEvent(new BaseCallbackEvent(callBackEventCode), 0L, new Object[]{100});
                            } else {
                                AndroidEventManager.getInstance().postEvent(new BaseCallbackEvent(callBackEventCode), 0L, new Object[]{1});
                            }

                        }
                    });

            showNormalChiocePhotoWithCallbackDialog.findViewById(R.id.btn_in_ListDialog_of_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Cancel posts no event, so anything waiting on callBackEventCode gets
                            // nothing when the user closes the dialog here.
                            showNormalChiocePhotoWithCallbackDialog.dismiss();
                        }
                    });

            return showNormalChiocePhotoWithCallbackDialog;
        }

    }

}
