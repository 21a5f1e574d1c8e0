/*
 * Connects an achievement ranking row holder to its child views and later releases them. The
 * constructor looks up five views in the row by id and writes them straight into the holder's
 * fields. unbind sets those fields back to null, and it works only once per binding object,
 * because the target is cleared on the first call.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class AchievementRankingAdapter$AchievementRankingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and cleared; null once unbind has run.
   */
  private AchievementRankingAdapter.AchievementRankingViewHolder target;

  @UiThread
  public AchievementRankingAdapter$AchievementRankingViewHolder_ViewBinding(
      AchievementRankingAdapter.AchievementRankingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the view is not of
    // the given class. A layout mismatch therefore fails when the row is created, not later as a
    // null field.
    target.mRankingNumberTv = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'mRankingNumberTv'", TextView.class);
    target.mLevelIconIv = Utils.findRequiredViewAsType(source, R.id.level_icon, "field 'mLevelIconIv'", ImageView.class);
    target.mNameLevelTv = Utils.findRequiredViewAsType(source, R.id.name_level, "field 'mNameLevelTv'", TextView.class);
    target.mSaleNumberTv = Utils.findRequiredViewAsType(source, R.id.sale_value, "field 'mSaleNumberTv'", TextView.class);
    target.mProfitTv = Utils.findRequiredViewAsType(source, R.id.profit, "field 'mProfitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementRankingAdapter.AchievementRankingViewHolder target = this.target;
    // Clearing target before touching the fields makes a second unbind throw here, so it never
    // writes to the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingNumberTv = null;
    target.mLevelIconIv = null;
    target.mNameLevelTv = null;
    target.mSaleNumberTv = null;
    target.mProfitTv = null;
  }
}
