/*
 * Shows a news detail page in a WebView. initView sets the title and enables JavaScript, initData
 * loads UrlConstant.webNews + "/" + the id extra, the back key first moves back through page
 * history, and onDestroy releases the WebView.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;

/**
 * 动态详情 网页
 * 传入 id: 动态的id
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.core_news_detail);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在当前页面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // If the id extra is absent, getStringExtra returns null and string concatenation turns it
        // into "null" in the URL.
        webView.loadUrl(UrlConstant.webNews + "/" + getIntent().getStringExtra("id"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView before it leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
