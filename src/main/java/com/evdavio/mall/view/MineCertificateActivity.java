/*
 * Displays one certificate image whose address arrives as a string extra: callers build the extras
 * with setBundle, and initData loads that string with Glide into the certificate view, showing a
 * placeholder until it arrives.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

/**
 * 我的证书：显示证书图片
 */
public class MineCertificateActivity extends BaseActivity {

    /**
     * Key shared by setBundle and initData; both sides must use it for the image to be found.
     */
    private static final String EXTRA_CERTIFICATE = "extra_certificate";

    public static Bundle setBundle(String certificate) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CERTIFICATE, certificate);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_certificate);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ImageView certificateIv = findViewById(R.id.certificate);
        // Image is loaded in initData rather than initView; the placeholder drawable stays until
        // the image has loaded.
        Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_CERTIFICATE))
                .placeholder(R.drawable.icon_default_image_rectangle)
                .into(certificateIv);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的证书")
                .builder();
    }
}
