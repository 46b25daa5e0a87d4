/*
 * Binds BkbVisitingTeamFrag's two header images, two section layouts and two RecyclerViews, and
 * wires the images' clicks to rankingUp and playerUp. The constructor keeps both clickable views
 * in fields so that unbind can later remove their listeners. unbind then clears every target field
 * and both stored views, and a second call throws.
 */
package com.peldevex.app.android.fragment.live.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevex.app.android.R;

public class BkbVisitingTeamFrag_ViewBinding<T extends BkbVisitingTeamFrag> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the ranking image.
   */
  private View view2131690062;

  /**
   * Kept only so unbind can detach the click listener from the player image.
   */
  private View view2131690065;

  @UiThread
  public BkbVisitingTeamFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are separate steps so the same View can be both stored and given a
    // listener; either step throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.img_hometeam_ranking_up, "field 'imgrandking' and method 'rankingUp'");
    target.imgrandking = Utils.castView(view, R.id.img_hometeam_ranking_up, "field 'imgrandking'", ImageView.class);
    view2131690062 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been released, so rapid taps do not run the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankingUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hometeam_player_up, "field 'imgplayer' and method 'playerUp'");
    target.imgplayer = Utils.castView(view, R.id.img_hometeam_player_up, "field 'imgplayer'", ImageView.class);
    view2131690065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playerUp();
      }
    });
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.layout_hometeam_player, "field 'playerLayout'", LinearLayout.class);
    target.rankingLayout = Utils.findRequiredViewAsType(source, R.id.layout_hometeam_ranking, "field 'rankingLayout'", LinearLayout.class);
    target.recyclerView_player = Utils.findRequiredViewAsType(source, R.id.recyclerview_hometeam_player, "field 'recyclerView_player'", RecyclerView.class);
    target.recyclerView_rank = Utils.findRequiredViewAsType(source, R.id.recyclerview_hometeam_rank, "field 'recyclerView_rank'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgrandking = null;
    target.imgplayer = null;
    target.playerLayout = null;
    target.rankingLayout = null;
    target.recyclerView_player = null;
    target.recyclerView_rank = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer reach the fragment after unbinding.
    view2131690062.setOnClickListener(null);
    view2131690062 = null;
    view2131690065.setOnClickListener(null);
    view2131690065 = null;

    this.target = null;
  }
}
