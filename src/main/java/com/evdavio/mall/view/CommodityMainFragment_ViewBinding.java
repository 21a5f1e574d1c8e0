/*
 * Connects CommodityMainFragment's view fields to views found under a given root, and sends clicks
 * on the two check boxes to the fragment's single onClick. unbind undoes this. Every lookup is
 * required, and Utils throws if an id is missing or has the wrong type, so the constructor must
 * run after the layout holding all six ids is inflated. The two clickable views are kept in their
 * own fields so unbind can detach their listeners. unbind works once, and a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class CommodityMainFragment_ViewBinding implements Unbinder {
    private CommodityMainFragment target;

    /**
     * Kept only so unbind can remove this view's click listener. The fragment's mVideoCb field is
     * cleared separately.
     */
    private View view7f080361;
    private View view7f080166;

    public CommodityMainFragment_ViewBinding(final CommodityMainFragment target, View source) {
        this.target = target;

        target.mBannerV = Utils.findRequiredView(source, R.id.banner_view, "field 'mBannerV'");
        target.mUltraBanner = Utils.findRequiredViewAsType(source, R.id.ultra_banner, "field 'mUltraBanner'", ViewPager.class);
        target.mSaleValueTv = Utils.findRequiredViewAsType(source, R.id.sale_value, "field 'mSaleValueTv'", TextView.class);
        View view;
        // The description string is what appears in the exception when the id is absent. The same
        // view serves as both the bound field and the click source.
        view = Utils.findRequiredView(source, R.id.video_check, "field 'mVideoCb' and method 'onClick'");
        target.mVideoCb = Utils.castView(view, R.id.video_check, "field 'mVideoCb'", CheckBox.class);
        view7f080361 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // reset, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both check boxes share this handler, so the fragment must tell them apart by the
                // view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_check, "field 'mImageCb' and method 'onClick'");
        target.mImageCb = Utils.castView(view, R.id.image_check, "field 'mImageCb'", CheckBox.class);
        view7f080166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImageIndexTv = Utils.findRequiredViewAsType(source, R.id.image_index, "field 'mImageIndexTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommodityMainFragment target = this.target;
        // Nulling target first makes a repeated unbind fail fast instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerV = null;
        target.mUltraBanner = null;
        target.mSaleValueTv = null;
        target.mVideoCb = null;
        target.mImageCb = null;
        target.mImageIndexTv = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable.
        view7f080361.setOnClickListener(null);
        view7f080361 = null;
        view7f080166.setOnClickListener(null);
        view7f080166 = null;
    }
}
