/*
 * Connects UserinfoActivity's nickname label and the nickname row's click handler through
 * ButterKnife helpers, and passes debounced clicks to the activity's onClick. unbind clears the
 * label field and the row listener once and throws on a second call.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class UserinfoActivity_ViewBinding implements Unbinder {
  private UserinfoActivity target;

  /**
   * Held so unbind can detach the click listener set on the nickname row.
   */
  private View mNicknameView;

  public UserinfoActivity_ViewBinding(UserinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserinfoActivity_ViewBinding(final UserinfoActivity target, View source) {
    this.target = target;

    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameTv'", TextView.class);
    // The row is needed only for its click, so it is looked up without a cast and no field is set.
    View view = Utils.findRequiredView(source, R.id.nickname_view, "method 'onClick'");
    mNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserinfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameTv = null;

    mNicknameView.setOnClickListener(null);
    mNicknameView = null;
  }
}
