/*
 * Looks up IntegralExchangeRecordActivity's two view fields by id and assigns them, then sets them
 * to null again on unbind.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class IntegralExchangeRecordActivity_ViewBinding implements Unbinder {
  private IntegralExchangeRecordActivity target;

  @UiThread
  public IntegralExchangeRecordActivity_ViewBinding(IntegralExchangeRecordActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchangeRecordActivity_ViewBinding(IntegralExchangeRecordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mIntegralExchangeRecordPlmrv = Utils.findRequiredViewAsType(source, R.id.integral_exchange_record_recycler_view, "field 'mIntegralExchangeRecordPlmrv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeRecordActivity target = this.target;
    // Unbinding is one-shot: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mIntegralExchangeRecordPlmrv = null;
  }
}
