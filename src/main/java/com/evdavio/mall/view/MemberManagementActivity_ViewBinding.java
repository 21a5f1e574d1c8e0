/*
 * Connects MemberManagementActivity to its layout. It assigns the pull-to-refresh list field and
 * routes clicks on the invite button to onClick through a debouncing listener; unbind releases
 * both. The one-argument constructor searches the window's decor view.
 */
package com.evdavio.mall.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class MemberManagementActivity_ViewBinding implements Unbinder {
  private MemberManagementActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View inviteFriendView;

  public MemberManagementActivity_ViewBinding(MemberManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberManagementActivity_ViewBinding(final MemberManagementActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here with a message naming the field, instead of later
    // as a null access.
    target.mMemberManagementPlmrv = Utils.findRequiredViewAsType(source, R.id.member_recycler_view, "field 'mMemberManagementPlmrv'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend, "method 'onClick'");
    inviteFriendView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one is handled, so
    // one tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MemberManagementActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberManagementPlmrv = null;

    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
  }
}
