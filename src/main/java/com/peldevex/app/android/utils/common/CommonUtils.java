/*
 * Static helpers for signing request parameters, MD5, screen and dimension lookups, window
 * dimming, phone checks and click throttling. getVerifyParm sorts a copy of the parameters by
 * name, joins them as name=value pairs, and hashes the result with getMD5. It returns that digest
 * and the timestamp that was signed, so the caller can send the same values. lastClickTime is the
 * only shared state, guarded by the class lock.
 */
package com.peldevex.app.android.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.R;
import com.peldevex.app.android.bean.VerifyPwdAndTime;
import com.peldevex.app.android.bean.down.NameValueBean;
import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.utils.StringUtil;
import com.peldevex.app.android.utils.ToastUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通用工具：请求签名、MD5、尺寸、窗口透明度等
 */
public class CommonUtils {

    /* 两次点击的最小间隔 */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Time of the last tap from elapsedRealtime, shared by every button that checks it.
     */
    private static long lastClickTime;

    /**
     * 请求签名：把参数按名称排序后拼成 "name=value&..."（isAddUserId 时加上 userid=200，
     * isAddTime 时加上 timestamp），取 MD5。buffer 作为 password 发送，time（秒）作为 timestamp 发送。
     */
    public static VerifyPwdAndTime getVerifyParm(List<NameValueBean> params, boolean isAddUserId, boolean isAddTime) {
        // In seconds; this one value is both signed and returned, so the timestamp sent matches
        // the signature.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Works on a copy, so the caller's list is unchanged and the added entries only enter the
        // signed string.
        List<NameValueBean> signed = new ArrayList<>(params);
        if (isAddUserId) {
            signed.add(new NameValueBean("userid", EventCode.USER_ID));
        }
        if (isAddTime) {
            signed.add(new NameValueBean("timestamp", time));
        }
        Collections.sort(signed, new Comparator<NameValueBean>() {
            @Override
            public int compare(NameValueBean a, NameValueBean b) {
                // String.valueOf sorts a null name as "null" instead of throwing, and the stable
                // sort keeps equal names in their original order.
                return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValueBean bean : signed) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: b=2 and a=1 with isAddTime give "a=1&b=2&timestamp=<time>", since
            // "timestamp" sorts after "b"; a null value appends as "null".
            sb.append(bean.getName()).append('=').append(bean.getValue());
        }
        return new VerifyPwdAndTime(getMD5(sb.toString()), time);
    }

    /* 32 位小写 MD5 */
    public static String getMD5(String str) {
        try {
            // Hashes the UTF-8 bytes; b & 0xff keeps each byte to two hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /* 玩法 id：彩种 id * 1000 + 玩法序号（任选二 ... 前三组选） */
    public static String getPlayId(int lotId, int atLeastWhich) {
        int[] plays = {1, 3, 5, 7, 9, 11, 13, 14, 15, 16, 18, 19};
        // The index is atLeastWhich minus PLAY_TYPE_RANDOM_TWO and must be 0-11 or the array
        // throws; the first play with lotId 22 gives "22001".
        return String.valueOf(lotId * 1000 + plays[atLeastWhich - EventCode.PLAY_TYPE_RANDOM_TWO]);
    }

    public static float getDimens(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /* {宽, 高}，像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /* 弹窗时调暗窗口背景，1.0 恢复 */
    public static void setBackgroundAlpha(Context context, float alpha) {
        // Contexts that are not an Activity are ignored, and the alpha stays on the whole window
        // until set back to 1.0.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /* 该 Activity 已打开 */
    public static boolean isActivityAreRunningBefore(Context context, Class<?> cls) {
        // The context is not used.
        return BaseApplication.isActivityRunning(cls);
    }

    /* 检查手机号，不正确时提示 */
    public static boolean checkPhone(String phone, Context context) {
        // An empty number and a malformed one get different messages.
        if (phone == null || phone.length() == 0) {
            ToastUtil.showToast(context, context.getString(R.string.check_phone_null));
            return false;
        }
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.showToast(context, context.getString(R.string.check_phone_wrong));
            return false;
        }
        return true;
    }

    /* 与上次点击间隔过短 */
    public static synchronized boolean isButtonFastClickAtALittleTime() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Updated even on a fast tap, so the interval counts from the latest tap: taps 400 ms
        // apart keep returning true although each is 800 ms after the one before last.
        lastClickTime = now;
        return fast;
    }
}
