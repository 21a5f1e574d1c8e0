/*
 * Sets and clears IntegralRecordActivity's two bound view fields the same way as the order-detail
 * binder. Lookups run under a root view at construction, the fields are nulled on unbind, and a
 * second unbind is rejected with an exception.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class IntegralRecordActivity_ViewBinding implements Unbinder {
	private IntegralRecordActivity target;

	public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
		// The root is the window's decor view when the one-argument constructor is used.
		this(target, target.getWindow().getDecorView());
	}

	public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
		this.target = target;

		target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
		target.mIntegralRecordPlmrv = Utils.findRequiredViewAsType(source, R.id.integral_record_recycler_view, "field 'mIntegralRecordPlmrv'", PullLoadMoreRecyclerView.class);
	}

	@Override
	public void unbind() {
		IntegralRecordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContentLl = null;
		target.mIntegralRecordPlmrv = null;
	}
}
