/*
 * Lists members in a RecyclerView with an optional header row placed before them. When a header
 * view is set, it occupies position 0, so the item count is the list size plus one. Each member
 * row's position is shifted down by one before reading the list. Header and member rows share
 * MemberViewHolder, but only member rows are bound by ButterKnife and filled in onBindViewHolder.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.Member;

import java.util.List;

public class MemberManagementAdapter extends RecyclerView.Adapter<MemberManagementAdapter.MemberViewHolder> {

  private static final int VIEW_TYPE_HEADER = 1;
  private static final int VIEW_TYPE_NORMAL = 2;

  private Context mContext;
  private List<Member> mMemberList;
  /**
   * Null means no header; once set, this same view instance is used as the header row.
   */
  private View mHeaderView;

  public MemberManagementAdapter(Context mContext, List<Member> mMemberList) {
    this.mContext = mContext;
    this.mMemberList = mMemberList;
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0 && mHeaderView != null) {
      return VIEW_TYPE_HEADER;
    }

    return VIEW_TYPE_NORMAL;
  }

  @Override
  public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_HEADER) {
      return new MemberViewHolder(mHeaderView);
    }

    View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_member_management, parent, false);
    return new MemberViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MemberViewHolder viewHolder, int i) {
    if (getItemViewType(i) == VIEW_TYPE_NORMAL) {
      // Maps adapter position to list index: with a header and three members the count is 4, and
      // position 2 reads member 1.
      Member member = mMemberList.get(mHeaderView == null ? i : i - 1);
      viewHolder.mTelephoneTv.setText(member.getPhone());
      viewHolder.mNameLevelTv.setText(member.getName() + "(" + member.getLevelName() + ")");
      viewHolder.mInviteNumTv.setText(member.getNum());
      viewHolder.mJoinTimeTv.setText(member.getTime());
    }
  }

  @Override
  public int getItemCount() {
    return mHeaderView == null ? mMemberList.size() : mMemberList.size() + 1;
  }

  public class MemberViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.telephone)
    TextView mTelephoneTv;
    @BindView(R.id.name_level)
    TextView mNameLevelTv;
    @BindView(R.id.invite_num)
    TextView mInviteNumTv;
    @BindView(R.id.join_time)
    TextView mJoinTimeTv;

    public MemberViewHolder(View view) {
      super(view);
      // Compared by identity with the header view. A header row skips ButterKnife, leaving its
      // four TextViews null, which is why onBindViewHolder only fills rows of the normal type.
      if (view == mHeaderView) {
        return;
      }
      ButterKnife.bind(this, view);
    }
  }

  public void setHeaderView(View headerView) {
    mHeaderView = headerView;
    // Announces the new row at position 0 so the RecyclerView shifts existing rows down instead of
    // rebuilding everything.
    notifyItemInserted(0);
  }
}
