/*
 * Binds AgentRechargeActivity's annotated fields to views found under a root view and routes
 * clicks on four views to the activity's onClick. Every click listener is a
 * DebouncingOnClickListener. The clicked views are kept so unbind can remove their listeners.
 * unbind clears every field and listener and may run only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class AgentRechargeActivity_ViewBinding implements Unbinder {
  private AgentRechargeActivity target;

  private View agentRechargeView;
  private View agreementCheckboxView;
  private View memberDescView;
  private View agreementView;

  public AgentRechargeActivity_ViewBinding(AgentRechargeActivity target) {
    // With no root given, the activity window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AgentRechargeActivity_ViewBinding(final AgentRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type.
    target.mCenterTv = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'mCenterTv'", TextView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mNicknameTV = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameTV'", TextView.class);
    target.mCurrentLevelTv = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'mCurrentLevelTv'", TextView.class);
    target.mCanChooseAgentGv = Utils.findRequiredViewAsType(source, R.id.can_choose_agent_grid_view, "field 'mCanChooseAgentGv'", GridView.class);
    target.mMemberIntroduceIv = Utils.findRequiredViewAsType(source, R.id.member_introduce, "field 'mMemberIntroduceIv'", ImageView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
    // Views that are both fields and click targets are found once, cast, and stored so their
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.agent_recharge, "field 'mAgentRechargeTv' and method 'onClick'");
    target.mAgentRechargeTv = Utils.castView(view, R.id.agent_recharge, "field 'mAgentRechargeTv'", TextView.class);
    agentRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv' and method 'onClick'");
    target.mAgreementCheckboxIv = Utils.castView(view, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv'", ImageView.class);
    agreementCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // member_desc and agreement only carry clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.member_desc, "method 'onClick'");
    memberDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgentRechargeActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterTv = null;
    target.mUserAvatarIv = null;
    target.mNicknameTV = null;
    target.mCurrentLevelTv = null;
    target.mCanChooseAgentGv = null;
    target.mMemberIntroduceIv = null;
    target.mDescTv = null;
    target.mAgentRechargeTv = null;
    target.mAgreementCheckboxIv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    agentRechargeView.setOnClickListener(null);
    agentRechargeView = null;
    agreementCheckboxView.setOnClickListener(null);
    agreementCheckboxView = null;
    memberDescView.setOnClickListener(null);
    memberDescView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
