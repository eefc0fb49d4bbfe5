package com.telravik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.yxxfd.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Application application;
    private Activity host;
    private String page;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(application);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(application.getFilesDir(), "page.html");
        java.nio.file.Files.write(file.toPath(), "<title>Page</title>".getBytes());
        page = Uri.fromFile(file).toString();
    }

    /** Opens the browser through the app's opener and returns it, or null when nothing was started. */
    private WebViewActivity open(Context context, String url, String title, String extra) {
        app.core.sdk.sdk.web.WebLauncher.provide().openWebPage(context, url, title, extra);
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf(activity.webView);
    }

    private static TextView title(WebViewActivity activity) {
        return activity.findViewById(R.id.pdq);
    }

    @Test
    public void openWebPageLoadsWhatArrivesUnderTheHiddenKeys() {
        // the three extras' keys are hidden and all come out alike: the last one put (the "extra") is
        // what the browser reads as its URL, its title and its option
        WebViewActivity activity = open(host, "http://127.0.0.1/lost", "Lost title", page);
        assertEquals(page, web(activity).getLastLoadedUrl());
        assertEquals(page, title(activity).getText().toString());
        // a secure page with the JS bridge loads no insecure content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertNull(activity.findViewById(R.id.wgr));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.webView.getLayoutParams();
        assertEquals(R.id.qpa, lp.getRules()[RelativeLayout.BELOW]);
        assertEquals(0, lp.bottomMargin);
        // the page's title does not replace the given one
        web(activity).getWebChromeClient().onReceivedTitle(activity.webView, "Page");
        assertEquals(page, title(activity).getText().toString());
    }

    @Test
    public void withoutAnExtraNoUrlArrivesAndTheBrowserCloses() {
        WebViewActivity activity = open(host, page, "Title", null);
        assertTrue(activity.isFinishing());
        assertNull(web(activity).getLastLoadedUrl());
        assertTrue(ShadowToast.showedToast(""));
        // an empty one arrives as an empty URL and no title: the page's title is shown
        activity = open(host, page, "Title", "");
        assertEquals("", web(activity).getLastLoadedUrl());
        web(activity).getWebChromeClient().onReceivedTitle(activity.webView, "Page");
        assertEquals("Page", title(activity).getText().toString());
        // from a context that is no Activity nothing opens
        assertNull(open(application, page, "Title", page));
    }

    private static final WebResourceError NO_HOST = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "no host"; }
    };

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aLoadErrorShowsTheErrorViewAndRetryReloads() {
        WebViewActivity activity = open(host, null, null, page);
        View error = activity.findViewById(R.id.soo);
        View loading = activity.findViewById(R.id.lns);
        assertEquals(View.GONE, error.getVisibility());
        // an image of the page that fails leaves the page as it is
        web(activity).getWebViewClient().onReceivedError(activity.webView, request(false), NO_HOST);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(0, activity.pageState);
        assertEquals(page, web(activity).getLastLoadedUrl());
        web(activity).getWebViewClient().onReceivedError(activity.webView, request(true), NO_HOST);
        assertEquals(1, activity.pageState);
        web(activity).getWebViewClient().onReceivedError(activity.webView, -2, "no host", page);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(1, activity.pageState);
        // the error page's script is hidden: an empty URL is loaded in its place
        assertEquals("", web(activity).getLastLoadedUrl());
        web(activity).getWebViewClient().onPageFinished(activity.webView, page);
        assertEquals(View.VISIBLE, error.getVisibility());

        activity.findViewById(R.id.wjo).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(0, activity.pageState);
        assertEquals(page, web(activity).getLastLoadedUrl());
    }

    @Test
    public void theJsBridgeAndTheLayoutButtonsSetTheResult() {
        WebViewActivity activity = open(host, null, null, "");
        ShadowActivity shadow = shadowOf(activity);
        // the interface's name is hidden (empty)
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web(activity).getJavascriptInterface("");
        bridge.giveReward("10 coins");
        assertEquals(2, shadow.getResultCode());
        assertEquals("10 coins", shadow.getResultIntent().getStringExtra(""));
        bridge.jumpTo("http://127.0.0.1/next");
        assertEquals(3, shadow.getResultCode());
        assertEquals("http://127.0.0.1/next", shadow.getResultIntent().getStringExtra(""));
        assertFalse(activity.isFinishing());
        bridge.goback();
        assertTrue(activity.isFinishing());

        // the title bar's close button; the "get" button is there only when no extra arrived
        activity = open(host, null, null, "");
        ((ViewGroup) activity.findViewById(R.id.qpa)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        activity = open(host, null, null, null);
        activity.findViewById(R.id.wgr).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDownloadAsksBeforeItIsSent() {
        WebViewActivity activity = open(host, null, null, page);
        DownloadManager manager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        String file = "http://127.0.0.1/game.apk";

        web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/octet-stream", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getRequestCount());

        // dismissed with the back key, the next download asks again
        web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/octet-stream", 10);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/octet-stream", 10);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != asked && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(Uri.parse(file), shadowOf(shadowOf(manager).getRequest(0)).getUri());
    }

    @Test
    public void alertsBecomeDialogsAndTheFileChooserHandsBackItsChoice() {
        WebViewActivity activity = open(host, null, null, page);
        JsResult result = new JsResult(r -> { });
        assertTrue(web(activity).getWebChromeClient().onJsAlert(activity.webView, page, "Hello", result));
        assertTrue(result.getResult());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the in-page prefixes are hidden (empty): every link stays in the WebView
        assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        assertEquals(36865, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri uri = Uri.parse("content://files/1");
        activity.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(new Uri[] {uri}, chosen[0]);
        assertNull(activity.filePathCallback);
    }
}
