/*
 * Looks up the activity's description field and image grid by id when constructed, assigning them
 * to its fields, and clears both on unbind.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class PublishMaterialActivity_ViewBinding implements Unbinder {
  private PublishMaterialActivity target;

  public PublishMaterialActivity_ViewBinding(PublishMaterialActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishMaterialActivity_ViewBinding(PublishMaterialActivity target, View source) {
    this.target = target;

    target.mMaterialDescEt = Utils.findRequiredViewAsType(source, R.id.material_desc, "field 'mMaterialDescEt'", EditText.class);
    target.mMaterialImageRv = Utils.findRequiredViewAsType(source, R.id.material_image_recycler_view, "field 'mMaterialImageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishMaterialActivity target = this.target;
    // A second unbind fails fast because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialDescEt = null;
    target.mMaterialImageRv = null;
  }
}
