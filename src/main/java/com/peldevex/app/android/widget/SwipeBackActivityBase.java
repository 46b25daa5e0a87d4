package com.peldevex.app.android.widget;

/**
 * This callback contains methods that represent finer-grained lifecycle phases
 * of an {@link android.app.Activity} than {@link android.app.Application.ActivityLifecycleCallbacks} does
 *
 * 实现这个callback可以用来得到更精细的通过滑动返回来删除Activity的生命周期阶段，不想实现{@link android.app.Application.ActivityLifecycleCallbacks}
 */
public interface SwipeBackActivityBase {
    //获取滑动的layout实例
    public SwipeBackLayout getSwipeBackLayout();

    /**
     * 设置是否可以滑动返回
     *
     * @param enable
     */
    public void setSwipeBackEnable(boolean enable);

    /**
     * 滚动到activity的底部唤醒 finish时的设置，如果有需要可以override这个callback避，如果activity在半透明状态
     */
    public void scrollToFinishActivity();

}
