/*
 * Binds the content LinearLayout and the report RecyclerView into OfflineReportMineActivity
 * fields. It also forwards clicks on the add_offline_report view to the activity's onClick through
 * a debounced listener. unbind may run only once: it clears both fields, detaches the listener and
 * drops the kept view, and a second call throws IllegalStateException.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class OfflineReportMineActivity_ViewBinding implements Unbinder {
  private OfflineReportMineActivity target;

  /**
   * The add button has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View view7f080055;

  public OfflineReportMineActivity_ViewBinding(OfflineReportMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineReportMineActivity_ViewBinding(final OfflineReportMineActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mOfflineReportRv = Utils.findRequiredViewAsType(source, R.id.offline_report_recycler_view, "field 'mOfflineReportRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_offline_report, "method 'onClick'");
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineReportMineActivity target = this.target;
    // A null target means unbind already ran, so repeating it fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mOfflineReportRv = null;

    view7f080055.setOnClickListener(null);
    view7f080055 = null;
  }
}
