/*
 * Connects AchievementMineActivity to its layout: the constructor fills the three bound fields and
 * puts click listeners on the back, choose-type and ranking controls, each forwarding to
 * target.onClick, and unbind undoes both. The one-argument constructor uses the activity window's
 * decor view as the lookup root. Every lookup is required, and the typed ones check the view
 * class, so a missing or wrongly typed view fails while binding instead of later.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class AchievementMineActivity_ViewBinding implements Unbinder {
    private AchievementMineActivity target;

    /**
     * Kept so unbind can remove the listeners it attached.
     */
    private View view7f08007c;
    private View view7f0800c9;
    private View view7f080038;

    public AchievementMineActivity_ViewBinding(AchievementMineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AchievementMineActivity_ViewBinding(final AchievementMineActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarV = Utils.findRequiredView(source, R.id.toolbar_content, "field 'mToolbarV'");
        target.mTypeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeNameTv'",
                TextView.class);
        target.mMineAchievementPlmrv = Utils.findRequiredViewAsType(source, R.id.mine_achievement_recycler_view, "field 'mMineAchievementPlmrv'",
                PullLoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
        view7f08007c = view;
        // The debouncing listener skips rapid repeat clicks before passing the click on to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_type, "method 'onClick'");
        view7f0800c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.achievement_ranking, "method 'onClick'");
        view7f080038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AchievementMineActivity target = this.target;
        // Unbinding a second time throws instead of clearing twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null, which is why hiddenDialog checks
        // mMineAchievementPlmrv for null.
        target.mToolbarV = null;
        target.mTypeNameTv = null;
        target.mMineAchievementPlmrv = null;

        // Removing the listeners stops these views from calling back into the activity.
        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f0800c9.setOnClickListener(null);
        view7f0800c9 = null;
        view7f080038.setOnClickListener(null);
        view7f080038 = null;
    }
}
