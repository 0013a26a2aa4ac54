/*
 * Loads one URL in a full-screen WebView. The URL comes from getUrl, which subclasses override to
 * read another extra, as ZhiboWebActivity does with "href".
 */
package com.brirovio.sina.libcommon.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page in a WebView.
 */
public class WebActivity extends Activity {
    public static void start(Context context, String url) {
        // Always starts WebActivity itself, so the URL goes in as "url".
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is on for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open in this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getUrl());
    }
}
