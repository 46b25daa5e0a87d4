/*
 * Hosts five tab pages in one container, with the radio button ids in TAB_IDS fixing each page's
 * index. Every tab change, whether from a tap, setIndex or a SwitchToTabTwoEvent, goes through the
 * RadioGroup listener to showTab. showTab hides every other page and shows the chosen one,
 * creating it on first use. Pages are tagged with their index, so the fragment manager can hand
 * them back after the activity is recreated.
 */
package com.peldevex.app.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.peldevex.app.android.bean.event.SwitchToTabTwoEvent;
import com.peldevex.app.android.fragment.CasinoFragment;
import com.peldevex.app.android.fragment.HomePageFragment;
import com.peldevex.app.android.fragment.LiveFragment;
import com.peldevex.app.android.fragment.MyFragment;
import com.peldevex.app.android.fragment.ToolsFragment;

import de.greenrobot.event.EventBus;

/**
 * 原生标签页：首页、选号工具、比分直播、娱乐场、我的；每页在第一次选中时创建，之后只切换显示。
 * setIndex 切到指定页（首页选好彩种后切到选号工具，首页"更多"经 SwitchToTabTwoEvent 切页）
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_tools, R.id.rb_main_live,
            R.id.rb_main_casino, R.id.rb_main_my};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    private RadioGroup group;

    /**
     * -1 until the first showTab, so the initial check in onCreate always shows a page.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        group = (RadioGroup) findViewById(R.id.rg_main_tab);
        group.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        setIndex(0);
    }

    public void setIndex(int index) {
        // Works only through the RadioGroup listener, so the radio button and the visible page
        // stay in step; an index outside 0..4 throws.
        group.check(TAB_IDS[index]);
    }

    public void onEventMainThread(SwitchToTabTwoEvent event) {
        // Out-of-range indexes from the event are dropped instead of reaching setIndex.
        if (event.index >= 0 && event.index < TAB_IDS.length) {
            setIndex(event.index);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Re-selecting the page already shown does nothing.
            if (TAB_IDS[i] == checkedId && i != current) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // after a recreation the manager holds the pages again: take them back
            if (fragments[i] == null) {
                // Tags are the index as text, for example "1" for the tools page, which matches
                // the tag given to add below.
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // Example: the first tap on the tools button gives index 1, so a ToolsFragment is
            // added with tag "1" while page 0 is hidden.
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_main_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // Updated right after commit, so a second check of the same id is ignored even before the
        // transaction runs.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new ToolsFragment();
            case 2:
                return new LiveFragment();
            case 3:
                return new CasinoFragment();
            case 4:
                return new MyFragment();
            default:
                return new HomePageFragment();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
