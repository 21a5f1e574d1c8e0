/*
 * Finds the confirm button in a root view, which defaults to the window decor view. Its clicks go
 * to TelephoneUpdateActivity.onClick through a debouncing listener. The button is kept in a field
 * so that unbind can remove the listener, and unbind throws if it is called twice.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class TelephoneUpdateActivity_ViewBinding implements Unbinder {
  private TelephoneUpdateActivity target;

  private View confirmView;

  public TelephoneUpdateActivity_ViewBinding(TelephoneUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelephoneUpdateActivity_ViewBinding(final TelephoneUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TelephoneUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
