package com.peldevex.app.android.fragment.live.basketball;

/**
 * 文件描述：篮球客队 frag（与主队同样的球员列表）
 */
public class BkbLiveVPlayerFrag extends BkbLiveHPlayerFrag {
}
