/*
 * Binds SearchActivity's annotated fields and click handler to views found under a source view,
 * and undoes that in unbind. The one-argument constructor uses the activity window's decor view as
 * the source. Each of the three clickable views gets a listener that forwards to target.onClick,
 * which branches on the view id; those views are kept in fields so unbind can detach their
 * listeners.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.flowlayout.TagFlowLayout;
import com.evdavio.mall.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SearchActivity target;

  private View backIconView;

  private View menuTextView;

  private View deleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if its id is absent, so the layout must
    // contain every bound id, and the field types must match the cast classes.
    target.mKeyWordEt = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'mKeyWordEt'", EditText.class);
    target.mHotSearchV = Utils.findRequiredView(source, R.id.hot_search_view, "field 'mHotSearchV'");
    target.mHotSearchTfl = Utils.findRequiredViewAsType(source, R.id.hot_search_tag, "field 'mHotSearchTfl'", TagFlowLayout.class);
    target.mHistorySearchV = Utils.findRequiredView(source, R.id.history_search_view, "field 'mHistorySearchV'");
    target.mHistorySearchTfl = Utils.findRequiredViewAsType(source, R.id.history_search_tag, "field 'mHistorySearchTfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
    backIconView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_text, "method 'onClick'");
    menuTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind sees the binding as already cleared.
    this.target = null;

    target.mKeyWordEt = null;
    target.mHotSearchV = null;
    target.mHotSearchTfl = null;
    target.mHistorySearchV = null;
    target.mHistorySearchTfl = null;

    // Detaching the listeners drops their captured reference to the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    menuTextView.setOnClickListener(null);
    menuTextView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
