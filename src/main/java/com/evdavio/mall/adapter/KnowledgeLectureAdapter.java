/*
 * Shows a list of KnowledgeLecture items in a RecyclerView, one row per list entry with a title
 * and a detail text. The RecyclerView asks onCreateViewHolder for a row, and the holder looks up
 * its two TextViews once. onBindViewHolder then fills them from the entry at the row's position.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.KnowledgeLecture;

import java.util.List;

/**
 * 知识讲座
 */
public class KnowledgeLectureAdapter extends RecyclerView.Adapter<KnowledgeLectureAdapter.KnowledgeLectureViewHolder> {

  private Context mContext;
  /**
   * Held by reference and read on every bind and count, so changes to it only show after the
   * caller notifies the adapter.
   */
  private List<KnowledgeLecture> mKnowledgeList;

  public KnowledgeLectureAdapter(Context mContext, List<KnowledgeLecture> mKnowledgeList) {
    this.mContext = mContext;
    this.mKnowledgeList = mKnowledgeList;
  }

  @Override
  public KnowledgeLectureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // Passing the parent with attachToRoot false lets the row's layout params come from the
    // RecyclerView while leaving the attaching to it.
    return new KnowledgeLectureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_knowledge_lecture, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull KnowledgeLectureViewHolder knowledgeLectureViewHolder, int i) {
    KnowledgeLecture knowledge = mKnowledgeList.get(i);
    knowledgeLectureViewHolder.mTitleTv.setText(knowledge.getTitle());
    knowledgeLectureViewHolder.mDetailTv.setText(knowledge.getDetail());
  }

  @Override
  public int getItemCount() {
    return mKnowledgeList.size();
  }

  public class KnowledgeLectureViewHolder extends RecyclerView.ViewHolder {
    TextView mTitleTv;
    TextView mDetailTv;

    public KnowledgeLectureViewHolder(@NonNull View itemView) {
      super(itemView);

      mTitleTv = itemView.findViewById(R.id.title);
      mDetailTv = itemView.findViewById(R.id.detail);
    }
  }
}
