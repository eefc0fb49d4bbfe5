package com.webshell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.sdk.sdk.web.WebPageInfo;
import app.decoder.decoder.strings.strings.TextDecoder;

public class WebShellActivity extends Activity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the sender's key, from the same hidden call
        WebPageInfo page = getIntent().getParcelableExtra(TextDecoder.decode(new byte[] { }, 206));
        if (page == null || page.url == null) {
            finish();
            return;
        }
        if (page.title != null) {
            setTitle(page.title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(page.url);
    }
}
