/*
 * Shows the page named by the intent's "url" extra, with the "title" extra as its title, and is
 * opened through start. Links load inside the same WebView, and the back key walks the page
 * history before it closes the screen.
 */
package com.leibown.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page with its title in the action bar; links open in place and back goes back in the
 * page's history first.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    /**
     * These extra keys are the ones that initViews and loadData read back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links in this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadData() {
        // webView is set in initViews, which BaseActivity always calls before the first loadData.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
