package com.base.muslim.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.library.R;
import com.base.muslim.base.activity.InitActivity;

/**
 * Plays the page given by the "url" extra in a WebView under the "title" extra; tapping the title
 * closes it. Subclasses add to initView() and loadData(), which runs after initView().
 */
public class WebPlayActivity extends InitActivity {
    protected WebView webView;

    @Override
    protected void prepare() {
        setContentView(R.layout.base_activity_web_play);
        super.prepare();
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_web_title);
        title.setText(extras.getString("title"));
        title.setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // A WebChromeClient lets the page's JavaScript dialogs and progress be handled.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        // Runs after initView, so webView is already set.
        loadData();
    }

    protected void loadData() {
        webView.loadUrl(extras.getString("url"));
    }
}
