/*
 * Binds the five view fields of a share-record view holder and clears them again. The constructor
 * looks up each view by id in the given root view and casts it to the field's type. unbind() works
 * once per binding: a second call finds the target already null and throws.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class ShareRecordAdapter$ShareRecordViewHolder_ViewBinding implements Unbinder {
  private ShareRecordAdapter.ShareRecordViewHolder target;

  public ShareRecordAdapter$ShareRecordViewHolder_ViewBinding(
      ShareRecordAdapter.ShareRecordViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the expected type, and the quoted
    // field name labels the error when it does not.
    target.mCommodityAvatarIv = Utils.findRequiredViewAsType(source, R.id.commodity_image, "field 'mCommodityAvatarIv'", ImageView.class);
    target.mCommodityNameTv = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'mCommodityNameTv'", TextView.class);
    target.mCommodityPriceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'mCommodityPriceTv'", TextView.class);
    target.mCommodityTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mCommodityTimeTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareRecordAdapter.ShareRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind() call fails at the null
    // check.
    this.target = null;

    target.mCommodityAvatarIv = null;
    target.mCommodityNameTv = null;
    target.mCommodityPriceTv = null;
    target.mCommodityTimeTv = null;
    target.mDescTv = null;
  }
}
