/*
 * Shows a brand story, passed in as an HTML string, inside a WebView with a progress bar that
 * tracks page loading. The caller builds the extras with setBundle, and initData reads them back
 * and loads the markup directly. Links clicked in the page open in the same WebView, so the back
 * key steps back through them before the screen closes. The WebView is torn down in onDestroy.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

public class BrandStoryActivity extends BaseActivity {

    /**
     * Key shared by setBundle and initData; both must use it.
     */
    private static final String EXTRA_BRAND_STORY = "extra_brand_story";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static Bundle setBundle(String brandStory) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BRAND_STORY, brandStory);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_story);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        // Together with overview mode, lets a page that declares a wide viewport be scaled out to
        // fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);// 设置是否可以缩放
        // Fixes text at 100% so the system font size does not rescale the page.
        mWebView.getSettings().setTextZoom(100);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps navigation inside this WebView, which is what gives onBackPressed a
                // history to go back through.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String brandStory = null;
        if (bundle != null) {
            brandStory = bundle.getString(EXTRA_BRAND_STORY);
        }
        if (!TextUtils.isEmpty(brandStory)) {
            // With a null base URL the HTML is loaded as plain data; missing or empty extras leave
            // the page blank.
            mWebView.loadDataWithBaseURL(null, brandStory, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("品牌故事")
                .builder();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the chrome client first stops progress callbacks from reaching mProgressBar
        // while the view is torn down; destroy runs before super.onDestroy.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Both 0 and 100 hide the bar; e.g. 45 shows it at 45, and a later 100 hides it again.
            if (newProgress == 100 || newProgress == 0) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
}
