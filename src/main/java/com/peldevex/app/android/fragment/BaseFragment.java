/*
 * Base fragment that runs a one-time load on first start: OnInitUiAndData runs on a background
 * thread through an AsyncTask, then OnBindDataWithUi and any work queued through waitsForViews run
 * on the main thread in onPostExecute. Subclasses register event codes with
 * addCallbackEventListener, which records each code in a SparseArray and subscribes this fragment
 * to AndroidEventManager, and onDestroy walks that map to unsubscribe every code. Clicks are
 * reduced to clickViewId, which is set to -1 when a click comes too soon after the last one, and
 * lifecycle and visibility changes are forwarded to VdsAgent.
 */
package com.peldevex.app.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevex.app.android.event.base.BaseEvent;
import com.peldevex.app.android.event.httpevent.HttpEvent;
import com.peldevex.app.android.manage.AndroidEventManager;
import com.peldevex.app.android.manage.EventManager;
import com.peldevex.app.android.utils.common.CommonUtils;
import com.peldevex.app.android.widget.RefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义fragment基类
 * 
 */
@Instrumented
public abstract  class BaseFragment extends Fragment implements EventManager.OnEventListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /* 当前fragment得View 实例 */
    protected View rootView;

    /* 当前执行的事件 */
    protected int eventCode = -1;

    public BaseFragment() {
        super();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*添加加载完成标志*/
    private boolean loadFinish = false;
    @Override
    public void onStart()
    {
        super.onStart();

        // onStart repeats each time the fragment is started again, but loadFinish makes the load
        // run once per instance; isAdded keeps it from starting while the fragment is not
        // attached.
        if(isAdded() && !loadFinish) {
            loadFinish = true;

            new AsyncTask<Void, Integer, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // This runs off the main thread, so overrides must not touch views here; view
                    // work belongs in OnBindDataWithUi, which runs after it.
                    OnInitUiAndData();

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    OnBindDataWithUi();
                    // Setting waiting to null before draining the queue makes waitsForViews return
                    // false from now on, so later callers run their work themselves instead of
                    // adding to a list that will never be run again.
                    List<Runnable> ready = waiting;
                    waiting = null;
                    for (Runnable r : ready) {
                        r.run();
                    }
                }
            }.execute();
        }
    }

    /* 页面找到并绑定视图之前到达的数据：绑定后再处理 */
    private List<Runnable> waiting = new ArrayList<>();

    /* 页面尚未绑定视图时留下 r（绑定后执行）并返回 true；已绑定时返回 false */
    public boolean waitsForViews(Runnable r) {
        if (waiting == null) {
            return false;
        }
        // Queued runnables later run in the order they were added, on the main thread, right after
        // OnBindDataWithUi.
        waiting.add(r);
        return true;
    }

    protected void OnInitUiAndData()
    {

    }

    protected void OnBindDataWithUi()
    {

    }


    /* 管理事件发生key*/
    private SparseArray<EventManager.OnEventListener> codeToListenerMap;

    /* 对事件添加监听 */
    protected void addCallbackEventListener( int nEventCode ) {
        // The map is created lazily, so it stays null for subclasses that never register a code;
        // removeCallbackEventListener and onDestroy both check for that.
        if ( null == codeToListenerMap ) {
            codeToListenerMap = new SparseArray<>();
        }
        // Registering the same code twice overwrites its entry, so the map keeps one key per code.
        codeToListenerMap.put(nEventCode, this);

        AndroidEventManager.getInstance().addEventListener(nEventCode, this, false);
    }

    /* 对事件移除监听 */
    protected void removeCallbackEventListener( int nEventCode ) {
        // If no code was ever added, the map is still null and nothing is unsubscribed.
        if ( null != codeToListenerMap ) {
            codeToListenerMap.remove(nEventCode);
            AndroidEventManager.getInstance().removeEventListener(nEventCode, this);
        }
    }

    /* 通用的 UI 事件处理接口 */
    @Override
    public void onEventRunEnd(BaseEvent event) {
        // Records the code of the last finished event in eventCode, so subclasses can read it
        // after calling super.
        eventCode = event.getEventCode();

        if (event instanceof HttpEvent) {
            if (((HttpEvent) event).isNetSuccess()) // 网络状态
            {
                if ( !((HttpEvent) event).isServerIsServerNotArrabile()  )
                {
                    if ( !((HttpEvent) event).isUnAuthorized() )
                    {
                        if ( ((HttpEvent) event).isServerIsNotArrabileNOTKonwnREson() ) // 服务器返回未知错误
                        {

                        }
                    }
                }
            }

            // 只是做校验，不做判断，判断放到fragment里面
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        // Subclasses read clickViewId after calling super.onClick; a value of -1 means either no
        // click yet or a repeat click that came too fast.
        clickViewId = CommonUtils.isButtonFastClickAtALittleTime() ? -1 : view.getId(); // 快速点击时不处理
    }

    protected int clickViewId = -1; // 点击按钮ID

    @Override
    public void onRefresh() { }

    @Override
    public void onLoad() { }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != codeToListenerMap) {
            int nCount = codeToListenerMap.size();
            // 倒序遍历，移除元素时不影响未处理的下标
            for (int nIndex = nCount - 1; nIndex >= 0; nIndex--) {
                // Each call removes the key from codeToListenerMap and also unsubscribes from
                // AndroidEventManager, so the clear() that follows acts on a map that is already
                // empty.
                removeCallbackEventListener(codeToListenerMap.keyAt(nIndex));
            }
            codeToListenerMap.clear();
        }
        // 快速唤起垃圾回收
        System.gc();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the same change to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
