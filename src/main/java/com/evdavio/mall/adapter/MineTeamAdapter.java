/*
 * Lists team entries in a RecyclerView as numbered rows with a position number, name and level,
 * sale value and a count. Rows are inflated from one layout and bound by ButterKnife in the
 * holder. Each row is filled from the MineTeam at its position.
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
import com.evdavio.mall.bean.MineTeam;

import java.util.List;

public class MineTeamAdapter extends RecyclerView.Adapter<MineTeamAdapter.MineTeamViewHolder> {

  private Context mContext;
  private List<MineTeam> mTeamList;

  public MineTeamAdapter(Context mContext, List<MineTeam> mTeamList) {
    this.mContext = mContext;
    this.mTeamList = mTeamList;
  }

  @Override
  public MineTeamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new MineTeamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_mine_team, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull MineTeamViewHolder mineTeamViewHolder, int i) {
    MineTeam team = mTeamList.get(i);

    // The shown index is one-based, so position 0 displays 1. String.valueOf is needed because
    // setText with a bare int would be read as a string resource id.
    mineTeamViewHolder.mIndexTv.setText(String.valueOf(i+1));
    // Name and level combine as name(level); for example, name Team1 with level Gold shows
    // Team1(Gold).
    mineTeamViewHolder.mNameLevelTv.setText(team.getName() + "(" + team.getLevelName() + ")");
    mineTeamViewHolder.mSaleValueTv.setText(team.getAmount());
    mineTeamViewHolder.mNumberTv.setText(team.getPeopleNum());
  }

  @Override
  public int getItemCount() {
    return mTeamList.size();
  }

  public class MineTeamViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.index)
    TextView mIndexTv;
    @BindView(R.id.name_level)
    TextView mNameLevelTv;
    @BindView(R.id.sale_value)
    TextView mSaleValueTv;
    @BindView(R.id.number)
    TextView mNumberTv;

    public MineTeamViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
