/*
 * Connects the index, name-level, sale value and number TextViews of a
 * MineTeamAdapter.MineTeamViewHolder to the row's views by id. It fails fast, naming the field, if
 * any view is missing or of the wrong type.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MineTeamAdapter.MineTeamViewHolder;

public class MineTeamAdapter$MineTeamViewHolder_ViewBinding implements Unbinder {
  private MineTeamViewHolder target;

  @UiThread
  public MineTeamAdapter$MineTeamViewHolder_ViewBinding(MineTeamViewHolder target, View source) {
    this.target = target;

    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexTv'", TextView.class);
    target.mNameLevelTv = Utils.findRequiredViewAsType(source, R.id.name_level, "field 'mNameLevelTv'", TextView.class);
    target.mSaleValueTv = Utils.findRequiredViewAsType(source, R.id.sale_value, "field 'mSaleValueTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field is nulled after the reference is dropped, so the holder no longer keeps the row's
    // views, and a repeat unbind throws.
    this.target = null;

    target.mIndexTv = null;
    target.mNameLevelTv = null;
    target.mSaleValueTv = null;
    target.mNumberTv = null;
  }
}
