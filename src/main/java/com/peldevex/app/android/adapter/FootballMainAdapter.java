/*
 * Pager with fixed two-entry titles by default. A protected constructor lets subclasses supply
 * their own title set.
 */
package com.peldevex.app.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 足球即时比分两页：0 未完场，1 完场（页面由调用方给出）。getItem 每次返回同一实例。
 */
public class FootballMainAdapter extends TitledPagerAdapter {

    public FootballMainAdapter(FragmentManager fm, Fragment[] fragments) {
        // The default titles have two entries, so a fragments array longer than two makes
        // getPageTitle throw for page 2 and later.
        this(fm, fragments, new String[]{"即时", "完场"});
    }

    protected FootballMainAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
