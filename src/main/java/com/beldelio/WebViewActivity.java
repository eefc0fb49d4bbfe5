/*
 * Shows a web page whose URL comes from the launching intent and records the user's answer on it
 * with AgreementManager. onCreate finds the WebView, reads the URL and configures and loads it.
 * The page then calls JsBridge.showDescription, which sets the shared agreed flag and calls agree
 * or refuse. onPause calls refuse whenever agreed is still false, so leaving without a positive
 * answer counts as a refusal. With no URL, a toast is shown and the activity finishes.
 */
package com.beldelio;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fy.yxxfd.mi.R;

import sdk.ui.AgreementManager;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.SecondaryStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class WebViewActivity extends AppCompatActivity {
    public String logTag = StringDecoder.decode(new byte[]{}, 237);
    public String url;
    public WebView webView;
    /**
     * Written by the JavaScript bridge, reset in onCreate and read in onPause to decide whether
     * leaving the screen counts as a refusal.
     */
    public boolean agreed = false;

    // Receives the page's answer and forwards the agreement state
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String answer) {
            AppLog.debugLog(logTag, StringDecoder.decode(new byte[]{}, 27) + url + StringDecoder.decode(new byte[]{}, 7) + answer);
            if (answer.equals(StringDecoder.decode(new byte[]{}, 158)) ) {
                agreed = true;
                AgreementManager.getInstance(WebViewActivity.this).agree();
            } else {
                agreed = false;
                AgreementManager.getInstance(WebViewActivity.this).refuse();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nhc);
        findViews();
        // Null when the intent carries no such extra; configureWebView handles that case by
        // closing the screen.
        url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 71));
        configureWebView();
        // Every new creation starts as not agreed, so only an answer given by the page in this
        // instance can avoid the refusal in onPause.
        agreed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also runs when the screen finishes because of a missing URL, so that path always ends in
        // a refusal.
        if (!agreed) {
            AgreementManager.getInstance(this).refuse();
        }
    }

    public final void findViews() {
        // Must run before configureWebView, which dereferences webView straight away.
        this.webView = findViewById(R.id.mtg);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        // Script must be enabled before the interface is added and the page is loaded, or the page
        // could not call JsBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge under the decoded name; a new bridge object is created each
        // time the view is configured.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 146));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Safe Browsing can only be toggled from API 26 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // No page to show: tell the user in their language and close
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 7))) {
                Toast.makeText(this, SecondaryStringDecoder.decode(new byte[]{}, 137), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 235), Toast.LENGTH_SHORT).show();
            }
            // finish only schedules closing; the rest of this method still runs and installs the
            // WebViewClient.
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a further decoded URL is loaded into the same view.
                view.loadUrl(StringDecoder.decode(new byte[]{}, 227));
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this WebView instead of an outside app; returning
                // true marks the request as handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }


}
