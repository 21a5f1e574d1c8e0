/*
 * Binds the ranking screen's five view fields from its layout and clears them on unbind; no click
 * listeners are attached. The one-argument constructor uses the activity window's decor view as
 * the lookup root, and each lookup is required and type-checked, so a missing or wrongly typed
 * view fails while binding.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class AchievementRankingActivity_ViewBinding implements Unbinder {
    private AchievementRankingActivity target;


    public AchievementRankingActivity_ViewBinding(AchievementRankingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AchievementRankingActivity_ViewBinding(AchievementRankingActivity target, View source) {
        this.target = target;

        target.mAchievementRankingPlmrv = Utils.findRequiredViewAsType(source, R.id.achievement_ranking_recycler_view, "field 'mAchievementRankingPlmrv'",
                PullLoadMoreRecyclerView.class);
        target.mRankingNumberTv = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'mRankingNumberTv'",
                TextView.class);
        target.mNameLevelTv = Utils.findRequiredViewAsType(source, R.id.name_level, "field 'mNameLevelTv'",
                TextView.class);
        target.mSaleNumberTv = Utils.findRequiredViewAsType(source, R.id.sale_value, "field 'mSaleNumberTv'",
                TextView.class);
        target.mProfitTv = Utils.findRequiredViewAsType(source, R.id.profit, "field 'mProfitTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        AchievementRankingActivity target = this.target;
        // Unbinding a second time throws instead of clearing twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, which hiddenDialog's null check allows
        // for.
        target.mAchievementRankingPlmrv = null;
        target.mRankingNumberTv = null;
        target.mNameLevelTv = null;
        target.mSaleNumberTv = null;
        target.mProfitTv = null;
    }
}
