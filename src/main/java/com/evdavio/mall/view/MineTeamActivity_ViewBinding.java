/*
 * Binds three MineTeamActivity fields (the level list, the team list and the amount text) to views
 * by id. Every view is required, and unbind clears the fields once, throwing if it is called
 * again.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class MineTeamActivity_ViewBinding implements Unbinder {
  private MineTeamActivity target;

  public MineTeamActivity_ViewBinding(MineTeamActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MineTeamActivity_ViewBinding(MineTeamActivity target, View source) {
    this.target = target;

    target.mAgentLevelRv = Utils.findRequiredViewAsType(source, R.id.agent_level_recycler_view, "field 'mAgentLevelRv'", RecyclerView.class);
    target.mTeamPlmrv = Utils.findRequiredViewAsType(source, R.id.team_recycler_view, "field 'mTeamPlmrv'", PullLoadMoreRecyclerView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MineTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgentLevelRv = null;
    target.mTeamPlmrv = null;
    target.mAmountTv = null;
  }
}
