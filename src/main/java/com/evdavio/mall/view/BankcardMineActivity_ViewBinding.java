/*
 * Binds the activity's content layout and card list fields to their views by id, and clears them
 * again on unbind.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class BankcardMineActivity_ViewBinding implements Unbinder {
  private BankcardMineActivity target;

  public BankcardMineActivity_ViewBinding(BankcardMineActivity target) {
    // Views are looked up in the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BankcardMineActivity_ViewBinding(BankcardMineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or has another type.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mBankCardRv = Utils.findRequiredViewAsType(source, R.id.bank_card_recycler_view, "field 'mBankCardRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankcardMineActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mBankCardRv = null;
  }
}
