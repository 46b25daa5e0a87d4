/*
 * Connects BkbHomeTeamFrag's annotated fields and click methods to the views of an inflated
 * layout, and undoes this in unbind. The constructor looks up each id in source and stores the
 * view in the target's field. It also sets click listeners on the two toggle images that call
 * rankingUp and playerUp. It keeps those two images in its own fields, so unbind can still remove
 * their listeners after it has nulled the target's fields.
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

public class BkbHomeTeamFrag_ViewBinding<T extends BkbHomeTeamFrag> implements Unbinder {
  protected T target;

  /**
   * Holds the ranking toggle image only so that unbind can clear its click listener. The field
   * below does the same for the player toggle image.
   */
  private View view2131690062;

  private View view2131690065;

  @UiThread
  public BkbHomeTeamFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, the lookup fails with an exception that carries this
    // description.
    view = Utils.findRequiredView(source, R.id.img_hometeam_ranking_up, "field 'imgrandking' and method 'rankingUp'");
    target.imgrandking = Utils.castView(view, R.id.img_hometeam_ranking_up, "field 'imgrandking'", ImageView.class);
    view2131690062 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach rankingUp.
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
    // These four views only receive fields and get no listeners, so unbind only needs to null
    // them.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.layout_hometeam_player, "field 'playerLayout'", LinearLayout.class);
    target.rankingLayout = Utils.findRequiredViewAsType(source, R.id.layout_hometeam_ranking, "field 'rankingLayout'", LinearLayout.class);
    target.recyclerView_rank = Utils.findRequiredViewAsType(source, R.id.recyclerview_hometeam_rank, "field 'recyclerView_rank'", RecyclerView.class);
    target.recyclerView_player = Utils.findRequiredViewAsType(source, R.id.recyclerview_hometeam_player, "field 'recyclerView_player'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgrandking = null;
    target.imgplayer = null;
    target.playerLayout = null;
    target.rankingLayout = null;
    target.recyclerView_rank = null;
    target.recyclerView_player = null;

    // The listener is removed from the view itself so that the view no longer holds a reference to
    // the target.
    view2131690062.setOnClickListener(null);
    view2131690062 = null;
    view2131690065.setOnClickListener(null);
    view2131690065 = null;

    this.target = null;
  }
}
