/*
 * Connects the agent level row holder's one text view to its row and clears it on unbind. The
 * constructor fails at once if level_name is missing or is not a TextView. A second unbind throws
 * because target is already null.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class AgentLevelAdapter$AgentLevelViewHolder_ViewBinding implements Unbinder {
  private AgentLevelAdapter.AgentLevelViewHolder target;

  @UiThread
  public AgentLevelAdapter$AgentLevelViewHolder_ViewBinding(AgentLevelAdapter.AgentLevelViewHolder target,
      View source) {
    this.target = target;

    target.mLevelNameTv = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'mLevelNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentLevelAdapter.AgentLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelNameTv = null;
  }
}
