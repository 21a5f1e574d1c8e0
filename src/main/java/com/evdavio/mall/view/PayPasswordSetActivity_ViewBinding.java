/*
 * Binds the PasswordInput field and the confirm button of PayPasswordSetActivity, using its
 * window's decor view as the root. The constructor must run before the activity reads mPaypassPi;
 * unbind clears the field and the listener and may be called only once.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.paypassinput.PasswordInput;

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
  private PayPasswordSetActivity target;

  private View view2131230944;

  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPasswordSetActivity_ViewBinding(final PayPasswordSetActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing or is not a PasswordInput, so the field is not left null after
    // binding.
    target.mPaypassPi = Utils.findRequiredViewAsType(source, R.id.paypass, "field 'mPaypassPi'", PasswordInput.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the old target reachable for clearing its field after this.target is
    // nulled.
    PayPasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaypassPi = null;

    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
