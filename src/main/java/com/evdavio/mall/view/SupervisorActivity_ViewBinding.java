/*
 * Looks up SupervisorActivity's name, level and telephone TextViews by id and assigns them to the
 * activity, then nulls them on unbind. The views come from the window decor view or from a given
 * root view. A missing id or a view of the wrong type makes the lookup throw.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class SupervisorActivity_ViewBinding implements Unbinder {
  private SupervisorActivity target;

  public SupervisorActivity_ViewBinding(SupervisorActivity target) {
    // This searches the whole window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SupervisorActivity_ViewBinding(SupervisorActivity target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevelTv'", TextView.class);
    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SupervisorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mLevelTv = null;
    target.mTelephoneTv = null;
  }
}
