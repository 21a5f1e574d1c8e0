/*
 * Shows the agent notice as HTML in a WebView: initData asks the presenter for the content using
 * the stored token, and onGetAgentNoticeSuccess loads the returned markup. A chrome client drives
 * the progress bar from load progress, and back presses step through the WebView history before
 * closing the screen. The two views are filled through their bind annotations, which must happen
 * before initView configures the WebView.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.presenter.IAgentNoticePresenter;
import com.evdavio.mall.presenter.impl.AgentNoticePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IAgentNoticeView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class AgentNoticeActivity extends BaseActivity implements IAgentNoticeView {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private IAgentNoticePresenter mPresenter;
    @Override
    protected void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_agent_notice);
    }

    @Override
    protected void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);

        mWebView.getSettings().setTextZoom(100);//系统的字体大小不影响

        mWebView.setWebChromeClient(webChromeClient);

        // Returning true after loading the URL in this same view keeps tapped links inside the
        // page instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new AgentNoticePresenterImpl(this);
        selectAgentNotice();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("代理须知")
                .builder();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, so the screen closes only when there is no earlier
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the chrome client first keeps progress callbacks from reaching the progress
        // bar while the view is torn down; the WebView is destroyed before super.onDestroy runs.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String errorCode, String msg) {
        LoadingDialogUtil.showToast(this, errorCode, msg);
    }

    @Override
    public void onGetAgentNoticeSuccess(String content) {
        // Null or empty content is ignored and the page stays blank; the null base URL leaves
        // relative links in the markup with nothing to resolve against.
        if (!TextUtils.isEmpty(content)) {
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Created with the instance fields, so it already exists when initView attaches it.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Both 0 and 100 hide the bar, so it shows only mid-load; a value of 45 shows it and
            // sets it to 45.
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

    private void selectAgentNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectAgentNotice(params);
    }
}
