/*
 * Shows a list of share records in a RecyclerView. Each row is inflated from a layout, and the
 * holder's constructor binds its views through ButterKnife. The row is then filled from the record
 * at its position: a product image loaded with Glide, the title, the price, the share time, and a
 * line of click count, transactions and profit. The list is kept by reference, so the row count
 * follows its current size.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.ShareRecord;

import java.util.List;

/** 分享记录 */
public class ShareRecordAdapter extends RecyclerView.Adapter<ShareRecordAdapter.ShareRecordViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    private List<ShareRecord> mShareRecordList;

    public ShareRecordAdapter(Context context, List<ShareRecord> shareRecordList) {
        mContext = context;
        mShareRecordList = shareRecordList;
    }

    @Override
    public ShareRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_share_record, parent, false);
        return new ShareRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareRecordViewHolder holder, int position) {
        ShareRecord shareRecord = mShareRecordList.get(position);
        // The placeholder drawable shows until the image loads.
        Glide.with(mContext)
                .load(shareRecord.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityAvatarIv);
        holder.mCommodityNameTv.setText(shareRecord.getTitle());
        // Plain string concatenation, so a null money value would show as "￥null".
        holder.mCommodityPriceTv.setText("￥" + shareRecord.getMoney());
        holder.mCommodityTimeTv.setText("分享时间：" + shareRecord.getTime());
        // For example, 12 clicks, 3 transactions and profit 4.5 give "点击量:12   成交量:3   收益:4.5".
        holder.mDescTv.setText("点击量:" + shareRecord.getClickNum() + "   成交量:" + shareRecord.getTransactions() + "   收益:" + shareRecord.getProfit());
    }

    @Override
    public int getItemCount() {
        return mShareRecordList.size();
    }

    public class ShareRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commodity_image)
        ImageView mCommodityAvatarIv;
        @BindView(R.id.good_name)
        TextView mCommodityNameTv;
        @BindView(R.id.price)
        TextView mCommodityPriceTv;
        @BindView(R.id.time)
        TextView mCommodityTimeTv;
        @BindView(R.id.desc)
        TextView mDescTv;

        public ShareRecordViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above through the generated binding class; the returned
            // Unbinder is dropped, so the fields stay bound for the holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
