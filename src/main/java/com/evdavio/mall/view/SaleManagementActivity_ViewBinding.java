/*
 * Connects four views of SaleManagementActivity's layout to its onClick handler through debouncing
 * listeners and keeps those views so unbind can remove the listeners. None of the activity's
 * fields are assigned; only click targets are bound. unbind clears the target first, so a second
 * call throws.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class SaleManagementActivity_ViewBinding implements Unbinder {
  private SaleManagementActivity target;

  private View shareRecordView;
  private View teamView;
  private View myAchievementView;
  private View supervisorView;

  public SaleManagementActivity_ViewBinding(SaleManagementActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SaleManagementActivity_ViewBinding(final SaleManagementActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; each view is stored in its own field before its
    // listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.share_record, "method 'onClick'");
    shareRecordView = view;
    // The listener ignores quick repeated taps and forwards the rest to the activity's onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team, "method 'onClick'");
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_achievement_view, "method 'onClick'");
    myAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supervisor, "method 'onClick'");
    supervisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaleManagementActivity target = this.target;
    // Unbinding twice reaches this throw, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the activity, and the field is cleared after
    // it.
    shareRecordView.setOnClickListener(null);
    shareRecordView = null;
    teamView.setOnClickListener(null);
    teamView = null;
    myAchievementView.setOnClickListener(null);
    myAchievementView = null;
    supervisorView.setOnClickListener(null);
    supervisorView = null;
  }
}
