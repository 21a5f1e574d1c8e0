/*
 * Looks up the logistics company screen's content layout and list view under the given root and
 * assigns them to the activity's fields, failing if either id is missing or has the wrong type;
 * unbind nulls both fields and may run only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class LogisticsCompanyActivity_ViewBinding implements Unbinder {
  private LogisticsCompanyActivity target;

  public LogisticsCompanyActivity_ViewBinding(LogisticsCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsCompanyActivity_ViewBinding(LogisticsCompanyActivity target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mLogisticsCompanyRv = Utils.findRequiredViewAsType(source, R.id.logistics_company_recycler_view, "field 'mLogisticsCompanyRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsCompanyActivity target = this.target;
    // After the first unbind, target is null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mLogisticsCompanyRv = null;
  }
}
