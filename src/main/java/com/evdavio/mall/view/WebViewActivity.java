/*
 * Shows a web page whose title and URL come from the extras built by setBundle. JavaScript and DOM
 * storage are enabled. A progress bar follows the loading progress, and the back key walks the
 * page history before it closes the screen. The WebView is destroyed when the activity is.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

/**
 * 网页界面：标题与地址由调用方传入
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Keys shared by setBundle, initTitle and initData.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static Bundle setBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while loading and hidden at 100; INVISIBLE keeps its layout
                // space. For example, at 45 it is visible and filled to 45.
                mProgressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // A plain WebViewClient makes navigations load inside this WebView instead of being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The URL is read in initData, after initView has created and configured mWebView.
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .builder();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and finishes the activity only when
        // there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
