/*
 * Keeps two SparseArray tables keyed by event code, code to BaseEvent subclass and code to
 * listeners, in one process-wide instance. postEvent(int) builds an event by reflection and passes
 * it to postEvent(BaseEvent), which runs it on a pool thread and then posts notifyListeners to the
 * main thread. Only the listener table is guarded by the instance lock; the class table is written
 * only in the constructor and read afterwards.
 */
package com.peldevex.app.android.manage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.peldevex.app.android.constant.EventCode;
import com.peldevex.app.android.event.base.BaseCallbackEvent;
import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.common.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 事件管理的 Android 实现：按事件码创建对应的事件，延时后在后台线程执行 run，
 * 执行结束（包括请求失败）后在主线程回调该事件码的监听者。
 */
public class AndroidEventManager extends EventManager {

    private static final String TAG = "AndroidEventManager";

    private static AndroidEventManager instance;

    /* 事件码 -> 事件类 */
    private final SparseArray<Class<? extends BaseEvent>> eventClasses = new SparseArray<>();

    /* 事件码 -> 监听者 */
    private final SparseArray<List<Listener>> listeners = new SparseArray<>();

    /**
     * Up to four events run at once, so events can finish, and notify, in a different order from
     * how they were posted.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    /**
     * Bound to the main looper so listener callbacks run on the UI thread whichever pool thread
     * finished the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entry in a listener list; callbacks are matched by identity (==), not equals(), when
     * checking duplicates and removing.
     */
    private static class Listener {
        final OnEventListener listener;
        /* true：回调一次后移除 */
        final boolean bOnce;

        Listener(OnEventListener listener, boolean bOnce) {
            this.listener = listener;
            this.bOnce = bOnce;
        }
    }

    public static synchronized AndroidEventManager getInstance() {
        if (instance == null) {
            instance = new AndroidEventManager();
        }
        return instance;
    }

    /**
     * Every class registered here needs a public constructor taking the int event code, because
     * postEvent(int, ...) looks it up by reflection.
     */
    private AndroidEventManager() {
        register(EventCode.DIALOG_OF_NORMAL_CHOICE_PHOTO_CALLBACK, BaseCallbackEvent.class);
        register(EventCode.QUERY_AWARD_TEST_RESULT, QueryTestResultEvent.class);
        register(EventCode.QUERY_AWARD_RANGE, QueryAwardRangeEvent.class);
        // The QUERY_OMIT codes share one class; each instance is built with the code it was posted
        // under, so listeners of one code are not called for another.
        register(EventCode.QUERY_OMIT_TWO, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_FOUR, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_FIVE, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_SIX, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_SEVEN, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_EIGHT, QueryOmitEvent.class);
        register(EventCode.QUERY_OMIT_NINE, QueryOmitEvent.class);
        register(EventCode.QUERY_VALIDATE_THIRD_LOGIN, ThirdLoginValidateEvent.class);
        register(EventCode.QUERY_WE_CHAT_LOGIN_SECOND_STEP, WeChatLoginEvent.class);
        register(EventCode.QUERY_WE_CHAT_USER_INFO, QueryWeChatUserInfoEvent.class);
        register(EventCode.QUERY_VALIDATE_CODE, QueryValidateCodeEvent.class);
        register(EventCode.QUERY_CURRENT_AWARD, QueryCurrentAwardEvent.class);
        register(EventCode.QUERY_DOUBLE_BALL_TREND, QueryDoubleBallTrendEvent.class);
        register(EventCode.QUERY_OMIT_RANK_ON_RESULT, QueryOmitRankEvent.class);
        register(EventCode.THIRD_TYPE_LOGIN, ThirdBindPhoneEvent.class);
        register(EventCode.HTTP_POST_CHANGE_PASSWORD_OR_REGISTER, ChangePwdEvent.class);
        register(EventCode.HTTP_POST_NATIVE_LOGIN, LoginEvent.class);
        register(EventCode.HTTP_POST_CHANGE_PHONE, ChangePhoneEvent.class);
        register(EventCode.HTTP_POST_CHANGE_NICKNAME_AND_PIC, ChangeInfoEvent.class);
        register(EventCode.QUERY_BET_TRANSCRIPT, BetTranscriptEvent.class);
        register(EventCode.QUERY_BET_TRANSCRIPT_INFO, BetTranscriptInfoEvent.class);
        register(EventCode.QUERY_SALE_LOT_ISSUE, QuerySaleLotEvent.class);
        register(EventCode.QUERY_LIKE_BET, QueryLikeBetEvent.class);
        register(EventCode.QUERY_NEWS_OF_HOME, QueryNewsEvent.class);
        register(EventCode.QUERY_VERSION, CheckVersionEvent.class);
        register(EventCode.QUERY_UPDATA_BG, QueryUpdataBg.class);
        register(EventCode.HTTP_POST_STOP_CHASE, StopChaseEvent.class);
        register(EventCode.QUERY_GAME_EXPLAIN, QueryGameExplainEvent.class);
        register(EventCode.QUERY_ARTICLE, QueryArticleEvent.class);
        register(EventCode.QUERY_SHARE_WAY, ShareWayEvent.class);
        register(EventCode.QUERY_SHARE_CONTENT, ShareContentEvent.class);
        register(EventCode.QUERY_SHARE_BACK, ShareBackEvent.class);
        register(EventCode.QUERY_SIGN_IN, SignEvnet.class);
        register(EventCode.HTTP_SIGN_IN, SignInEvent.class);
        register(EventCode.HTTP_BIND_CODE, BindIdCodeEvent.class);
        register(EventCode.QUERY_COIN, QueryCoinEvent.class);
        register(EventCode.QUERY_BANNER, QueryHomeBannerEvent.class);
        register(EventCode.QUERY_HOME_PAGE_START_UP, QueryHomePageStartUpEvent.class);
        register(EventCode.HTTP_SEND_DEIVCES_INFO, SendDevicesInfoEvent.class);
        register(EventCode.QUERY_FEEDBACK_COUNT, QueryFeedBackCountEvent.class);
        register(EventCode.QUERY_THIRDPARTY, QueryThirdparty.class);
    }

    private void register(int eventCode, Class<? extends BaseEvent> eventClass) {
        eventClasses.put(eventCode, eventClass);
    }

    public synchronized void addEventListener(int eventCode, OnEventListener listener, boolean bOnce) {
        List<Listener> list = listeners.get(eventCode);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventCode, list);
        }
        // A callback already registered for this code is not added again, and its first bOnce flag
        // is kept: adding L as once and then as persistent leaves L one-shot.
        for (Listener l : list) {
            if (l.listener == listener) {
                return;
            }
        }
        list.add(new Listener(listener, bOnce));
    }

    public synchronized void removeEventListener(int eventCode, OnEventListener listener) {
        List<Listener> list = listeners.get(eventCode);
        if (list != null) {
            // Walks backwards so removing an element does not shift the next one to check; an
            // emptied list stays in the table.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).listener == listener) {
                    list.remove(i);
                }
            }
        }
    }

    /* 按事件码创建事件并执行 */
    public void postEvent(int eventCode, long delayMillis, Object... params) {
        Class<? extends BaseEvent> eventClass = eventClasses.get(eventCode);
        // Unknown codes are logged and dropped; no listener is called for them.
        if (eventClass == null) {
            Log.e(TAG, "no event registered for code " + eventCode);
            return;
        }
        try {
            // A missing or throwing constructor reaches the caller as IllegalStateException, on
            // the calling thread, before anything is scheduled.
            postEvent(eventClass.getConstructor(int.class).newInstance(eventCode), delayMillis, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* 执行已创建的事件 */
    public void postEvent(final BaseEvent event, long delayMillis, final Object... params) {
        // delayMillis is counted from this call; zero or negative delays run as soon as a pool
        // thread is free.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Only Exception is caught; a failed run is logged and listeners are still
                // notified below.
                try {
                    event.run(params);
                } catch (Exception e) {
                    Log.e(TAG, "event " + event.getEventCode() + " failed", e);
                }
                // Notification is posted only after run returns, so listeners on the main thread
                // see the event after all its work on the pool thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(event);
                    }
                });
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void notifyListeners(BaseEvent event) {
        List<OnEventListener> toCall = new ArrayList<>();
        // Copying under the lock lets callbacks add or remove listeners without changing the list
        // being walked, and keeps the lock free while callbacks run.
        synchronized (this) {
            List<Listener> list = listeners.get(event.getEventCode());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Listener l = list.get(i);
                    toCall.add(l.listener);
                    if (l.bOnce) {
                        // i-- keeps the index on the slot the next entry shifts into: with [A
                        // once, B], A is removed at 0, i returns to 0, and B is read there.
                        list.remove(i--);
                    }
                }
            }
        }
        // Callbacks run in registration order; a listener added during one of them is not called
        // for this event.
        for (OnEventListener listener : toCall) {
            listener.onEventRunEnd(event);
        }
    }
}
