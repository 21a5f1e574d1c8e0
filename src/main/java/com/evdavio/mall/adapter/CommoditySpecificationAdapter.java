/*
 * Binds a list of commodity specifications to rows that each show a specification name and a
 * single-choice group of option tags. getView builds a new TagAdapter for each row from that
 * specification's options and preselects the tags whose option is checked. The select listener
 * writes the user's choice back into those same option objects, so the checked flags in mList hold
 * the selection state. After every change the optional listener is called with no arguments, and
 * the caller must read mList itself to learn what changed.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavio.flowlayout.FlowLayout;
import com.evdavio.flowlayout.TagAdapter;
import com.evdavio.flowlayout.TagFlowLayout;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.CommoditySpecification;
import com.evdavio.mall.bean.SpecificationOption;

import java.util.List;
import java.util.Set;

public class CommoditySpecificationAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommoditySpecification> mList;
    /**
     * Optional. When it is null, selections still update the checked flags, but no one is
     * notified.
     */
    private OnSpecificationChildCheckedListener onSpecificationChildCheckedListener;

    public interface OnSpecificationChildCheckedListener {
        void onCheckedChange();
    }

    public void setOnSpecificationChildCheckedListener(OnSpecificationChildCheckedListener onSpecificationChildCheckedListener) {
        this.onSpecificationChildCheckedListener = onSpecificationChildCheckedListener;
    }

    public CommoditySpecificationAdapter(Context mContext, List<CommoditySpecification> mList) {
        this.mContext = mContext;
        // The list is kept by reference, so the checked flags set by the select listener land in
        // the caller's own objects.
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, which avoids repeating findViewById
        // on every bind.
        CommoditySpecificationViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_commodity_specification, parent, false);
            holder = new CommoditySpecificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommoditySpecificationViewHolder) convertView.getTag();
        }

        CommoditySpecification specification = mList.get(position);
        holder.mSpecificationNameTv.setText(specification.getSpecificationName());
        List<SpecificationOption> specificationOption = specification.getSpecificationOption();
        // A fresh TagAdapter is built on each bind, so a recycled row shows this position's
        // options and not those of the row it last held.
        TagAdapter tagAdapter = new TagAdapter<SpecificationOption>(specificationOption) {
            @Override
            public View getView(FlowLayout parent, int position, SpecificationOption specificationOption) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_commodity_specification_attributes, parent, false);
                TextView attributeNameTv = (TextView) view.findViewById(R.id.attribute_name);
                attributeNameTv.setText(specificationOption.getSpecificationOptionName());
                return view;
            }

            @Override
            public boolean setSelected(int position, SpecificationOption specificationOption) {
                return specificationOption.isChecked();
            }
        };
        holder.mAttributesTfl.setAdapter(tagAdapter);
        // A limit of one makes the tags act like radio buttons, so at most one position reaches
        // onSelected.
        holder.mAttributesTfl.setMaxSelectCount(1);
        holder.mAttributesTfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With at most one element, the loop leaves index at that position. An empty set,
                // when the user deselects the tag, keeps -1. Example: {2} gives index 2, so option
                // 2 is checked and every other option is cleared.
                int index = -1;
                for (int pos : selectPosSet) {
                    index = pos;
                }

                if (index != -1) {
                    for (int i = 0; i < specification.getSpecificationOption().size(); i++) {
                        if (i == index) {
                            specification.getSpecificationOption().get(i).setChecked(true);
                        } else {
                            specification.getSpecificationOption().get(i).setChecked(false);
                        }
                    }
                } else {
                    // Nothing is selected, so every option of this specification is unchecked.
                    for (int i = 0; i < specification.getSpecificationOption().size(); i++) {
                        specification.getSpecificationOption().get(i).setChecked(false);
                    }
                }

                // The notification comes after all flags are written, so the callback sees the
                // finished state.
                if (onSpecificationChildCheckedListener != null) {
                    onSpecificationChildCheckedListener.onCheckedChange();
                }
            }
        });

        return convertView;
    }


    /**
     * Holds the two child views looked up once per inflated row.
     */
    private class CommoditySpecificationViewHolder {
        TextView mSpecificationNameTv;
        TagFlowLayout mAttributesTfl;

        public CommoditySpecificationViewHolder(View view) {
            mSpecificationNameTv = (TextView) view.findViewById(R.id.specification_name);
            mAttributesTfl = (TagFlowLayout) view.findViewById(R.id.attributes_flowlayout);
        }
    }
}
