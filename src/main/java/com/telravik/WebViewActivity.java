/*
 * Hosts one WebView that loads a URL handed over in the launching intent, framed by a loading
 * view, an error panel with a retry button, a title bar and an optional button that is removed
 * when an option extra is present. PageClient drives the loading and error views through the
 * shared pageState flag, WebChromeHandler handles alerts, progress, titles and file picking, and
 * DownloadHandler asks for confirmation before queuing a download through DownloadStarter. File
 * picking is a handshake: onShowFileChooser stores the callback, openFileChooser starts a chooser
 * under request code 36865, and onActivityResult answers it. Page scripts reach the activity
 * through JsBridge, which sets result codes 2 or 3 for the caller.
 */
package com.telravik;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.yxxfd.mi.R;

import java.math.BigDecimal;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;
import app.stats.core.data.entity.DownloadInfo;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.stats.core.event.upload.DownloadStarter;

public class WebViewActivity extends Activity {

    /**
     * Assigned in onCreate before any client is attached, so the callbacks in the inner classes
     * can rely on it being set.
     */
    public WebView webView;
    public TextView retryButton;
    public RelativeLayout errorLayout;
    /**
     * Nullable on purpose: every use is null-checked, so a layout without this view still works.
     */
    public View loadingView = null;

    /**
     * Pending answer for the page's file input; set by onShowFileChooser and cleared after it is
     * answered once in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    
    /**
     * Latest progress from onProgressChanged, from 0 to 100 as reported by the WebView.
     */
    public int pageProgress;
    /**
     * Set to 1 by either onReceivedError overload and reset to 0 only by the retry button, so an
     * error stays flagged across the follow-up loads that the error handlers start.
     */
    public int pageState = 0; // 0:无错误, 1:出现错误

    /**
     * Answers the callback stored by onShowFileChooser; the WebView expects exactly one
     * onReceiveValue call per request, so the callback is cleared after use.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(StringDecoder.decipher(new byte[]{},27), StringDecoder.decipher(new byte[]{},59) + requestCode + StringDecoder3.decipher(new byte[]{},212));
        if (resultCode == Activity.RESULT_OK) {
            // 36865 is the request code used by openFileChooser, so results from other requests
            // are ignored here.
            if (requestCode == 36865 && this.filePathCallback != null) {
                // A successful pick with no data still delivers a one-element array holding null,
                // not a null array.
                Uri uri = intent == null ? null : intent.getData();
                this.filePathCallback.onReceiveValue(new Uri[]{uri});
                this.filePathCallback = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

    }

    /**
     * Finishes outright instead of stepping back through the WebView's history; the close button,
     * the back key and JsBridge.goback all end up here.
     */
    public void onBackPressed() {
        this.finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * 点击获取按钮时回调
     */
    public void onFreegetButtonClick(View view) {
        // Result code 2 matches the one JsBridge.giveReward sets, but this path attaches no intent
        // data.
        setResult(2);
        finish();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.setContentView(R.layout.yxj);
        
        // 初始化自定义错误界面
        this.loadingView = this.findViewById(R.id.lns);
        this.errorLayout = this.findViewById(R.id.soo);
        this.retryButton = this.findViewById(R.id.wjo);
        // The panel starts hidden and is shown only by the error callbacks or onPageFinished when
        // pageState is 1.
        this.errorLayout.setVisibility(View.GONE); // 默认隐藏错误界面
        TextView localizedLabel = this.findViewById(R.id.wii);
        // The label keeps its layout text only when the device language matches the string
        // compared here; any other language replaces it.
        if (localizedLabel != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder3.decipher(new byte[]{},177))) {
        	localizedLabel.setText(StringDecoder.decipher(new byte[]{},88));
        }

        this.webView = this.findViewById(R.id.w53);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 启用 DOM 存储
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Plain file access stays on, but scripts loaded from file URLs cannot reach other files
        // or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false); // 不允许文件URL中的脚本访问其他文件URL
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 不允许文件URL中的脚本访问任意来源
        webSettings.setUseWideViewPort(true); // 使用宽视图端口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript自动打开窗口
        webSettings.setLoadWithOverviewMode(true); // 加载时使用概览模式
        webSettings.setDisplayZoomControls(false); // 不显示缩放控件
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上不允许https网页加载http内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 启用安全浏览功能
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = this.getIntent();
        String url = intent.getStringExtra(StringDecoder3.decipher(new byte[]{},101));
        String option = intent.getStringExtra(StringDecoder3.decipher(new byte[]{},139));
        String title = intent.getStringExtra(StringDecoder.decipher(new byte[]{},219));
        // Built-in zoom is turned on only for two specific titles; an absent or empty title keeps
        // it off.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decipher(new byte[]{},196)) || title.equals(StringDecoder.decipher(new byte[]{},199)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        
        int orientation = this.getResources().getConfiguration().orientation;
        // Only portrait applies, since the inner check needs ORIENTATION_PORTRAIT; landscape and
        // undefined orientations skip the text zoom.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {  // 竖屏
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decipher(new byte[]{},177))) {
                    float screenWidth = this.getResources().getDisplayMetrics().widthPixels;
                    // Text zoom scales with screen width against 860 px, rounded to two decimals
                    // and then times 250: a 1080 px width gives 1.2558 → 1.26 → 315, and 720 px
                    // gives 0.8372 → 0.84 → 210.
                    webSettings.setTextZoom((int)((new BigDecimal(screenWidth / 860.0F)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 250));
                }
            }
        }
        
        // Without a URL the activity shows a toast and finishes, but finish() does not return from
        // onCreate, so the rest of the setup, including the report below, still runs.
        if (url != null) {
            this.webView.loadUrl(url);
        } else {
        	String message = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder3.decipher(new byte[]{},103))
        	        ? StringDecoder3.decipher(new byte[]{},17)
        	        : StringDecoder.decipher(new byte[]{},105);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }

        // 上报
        String logMessage = StringDecoder3.decipher(new byte[]{},68) + url;
        // The report is sent whether or not a URL was supplied.
        AppLog.report(StringDecoder.decipher(new byte[]{},107), logMessage);

        // The listener captures url from onCreate, so retry always reloads the first page and not
        // whatever page failed later.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// 重试按钮动画效果
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                if (webView == null) return;
                errorLayout.setVisibility(View.GONE); // 隐藏错误界面
                if (url != null && !url.isEmpty()) { // 使用非空检查
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE); // 显示加载界面
                    }
                    // Clearing pageState before reloading keeps onPageFinished from showing the
                    // error panel again unless a new error arrives.
                    pageState = 0;
                    webView.loadUrl(url);
                }
            }
        });

        // All three handlers and the bridge are attached after loadUrl has been called; loading
        // starts asynchronously, so they are in place before the page fires callbacks.
        this.webView.setWebViewClient(new PageClient());
        this.webView.setWebChromeClient(new WebChromeHandler());
        this.webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge's three annotated methods to page scripts under the name given here.
        this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decipher(new byte[]{},177));
        
        // A non-null title is fixed here, and onReceivedTitle then leaves it alone unless the
        // extra it reads is empty.
        if (title != null) {
            TextView titleView = this.findViewById(R.id.pdq);
            titleView.setText(title);
        }
        
        // Any non-null option, even empty, removes the button and lets the WebView fill the space
        // below view qpa with zero margins.
        if (option != null) {
            ImageButton getButton = this.findViewById(R.id.wgr);
            if (getButton != null) {
                ViewParent parent = getButton.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(getButton);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.qpa);
                lp.setMargins(0, 0, 0, 0);
                this.webView.setLayoutParams(lp);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it always finishes the activity instead of using the
        // framework's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开系统文件选择器
     */
    public final void openFileChooser() {
        // The request code must stay 36865 to match the check in onActivityResult; the callback
        // stays in filePathCallback until that result arrives.
        Intent intent = new Intent(StringDecoder.decipher(new byte[]{},67));
        intent.addCategory(StringDecoder.decipher(new byte[]{},208));
        intent.setType(StringDecoder.decipher(new byte[]{},232));
        startActivityForResult(Intent.createChooser(intent, StringDecoder.decipher(new byte[]{},66)), 36865);
    }

    /**
     * WebViewClient 是辅助WebView处理各种通知、请求事件的类
     */
    public class PageClient extends WebViewClient {

        /**
         * 页面加载结束后回调
         */
        public void onPageFinished(WebView webView, String url) {
            // Runs for every finished load, including the loads started by the error handlers,
            // which is how the error panel gets shown again after onPageStarted has hidden it.
            Log.d(StringDecoder.decipher(new byte[]{},132),  StringDecoder.decipher(new byte[]{},113));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE); // 隐藏加载动画
            }
            if (pageState == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE); // 显示错误界面
            }
        }

        /**
         * 页面开始加载时回调
         */
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // onPageStarted does not reset pageState, so a page that fails keeps the flag at 1
            // while the error handlers load their follow-up URLs.
            super.onPageStarted(webView, url, favicon);
            Log.d(StringDecoder.decipher(new byte[]{},84),  StringDecoder3.decipher(new byte[]{},219));
            errorLayout.setVisibility(View.GONE); // 隐藏错误界面
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE); // 显示加载界面
            }
        }
        
        public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
            Log.d(StringDecoder.decipher(new byte[]{},186),  StringDecoder3.decipher(new byte[]{},102));
            errorLayout.setVisibility(View.GONE); // 隐藏错误界面
            // URLs with either of these two prefixes stay in this WebView because returning false
            // lets it load them; any other scheme is passed to another app.
            if (loadUrl.startsWith(StringDecoder3.decipher(new byte[]{},15)) || loadUrl.startsWith(StringDecoder.decipher(new byte[]{},37))) {
                return false;
            }

            try {
                Uri uri = Uri.parse(loadUrl);
                // Returns true whether or not an activity was found, so a URL no app can open is
                // silently dropped instead of loaded here.
                WebViewActivity.this.startActivity(new Intent(StringDecoder.decipher(new byte[]{},75), uri));
                return true;
            } catch (Exception e) {
                return true;
            }
        }

        /**
         * 错误页面回调
         */
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String errorMessage = StringDecoder.decipher(new byte[]{},31) + description;
            Log.d(StringDecoder.decipher(new byte[]{},121), errorMessage);
            // Flags the error before the follow-up loads so onPageFinished for those loads shows
            // the panel again.
            pageState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE); // 隐藏加载界面
            }
            // The parameter shadows the activity field; the first loadUrl targets the view passed
            // in and the second targets the field, which is the same view because this client is
            // set only on it.
            if (webView != null) {
                webView.loadUrl(StringDecoder.decipher(new byte[]{},17));
                WebViewActivity.this.webView.loadUrl(StringDecoder3.decipher(new byte[]{},179) + StringDecoder.decipher(new byte[]{},56));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE); // 显示错误界面
            }
        }
        
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            String errorMessage = StringDecoder3.decipher(new byte[]{},211) + webResourceError;
            Log.d(StringDecoder.decipher(new byte[]{},182), errorMessage);
            // Errors from sub-resources such as images or scripts are logged but otherwise
            // ignored, so only a failed main document shows the error panel.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            pageState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE); // 隐藏加载界面
            }
            if (webView != null) {
                webView.loadUrl(StringDecoder3.decipher(new byte[]{},132));
                WebViewActivity.this.webView.loadUrl(StringDecoder.decipher(new byte[]{},246) + StringDecoder.decipher(new byte[]{},111));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE); // 显示错误界面
            }
        }
    }

    public class WebChromeHandler extends WebChromeClient {

        /**
         * Replaces the browser alert with a native dialog titled in the device language, and
         * reports the alert as handled by returning true.
         */
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String logMsg = StringDecoder.decipher(new byte[]{},48) +  message;
            Log.d(StringDecoder.decipher(new byte[]{},62), logMsg);
            
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decipher(new byte[]{},81);
            String buttonText = StringDecoder3.decipher(new byte[]{},55);
            if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder3.decipher(new byte[]{},5))){
            	title = StringDecoder.decipher(new byte[]{},235);
            	buttonText = StringDecoder3.decipher(new byte[]{},2);
            }
            builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText,null);
            // Consumes every key, including back, so the dialog can only be closed with its
            // positive button.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    String logMessage = StringDecoder3.decipher(new byte[]{},188) +  i + StringDecoder3.decipher(new byte[]{},161) + keyEvent;
                    Log.v(StringDecoder.decipher(new byte[]{},207), logMessage);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            
            // Confirming right away lets the page's script continue without waiting for the user
            // to close the dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            String logMsg = StringDecoder3.decipher(new byte[]{},66) +  newProgress;
            Log.d(StringDecoder.decipher(new byte[]{},250), logMsg);
            pageProgress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            String logMsg = StringDecoder3.decipher(new byte[]{},65) +  title;
            Log.d(StringDecoder3.decipher(new byte[]{},246), logMsg);
            String intentTitle = WebViewActivity.this.getIntent().getStringExtra(StringDecoder3.decipher(new byte[]{},41));
            TextView titleTextView = WebViewActivity.this.findViewById(R.id.pdq);
            if (intentTitle == null || intentTitle.length() == 0) {
                titleTextView.setText(title);
            }
        }
        
        /**
         * Returning true commits to calling the callback later, which happens in onActivityResult;
         * a second request before that replaces the stored callback. The page's FileChooserParams
         * are ignored and openFileChooser sets its own type.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decipher(new byte[]{},196), StringDecoder3.decipher(new byte[]{},174));
            WebViewActivity.this.filePathCallback = valueCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    public final class JsBridge {
    	@JavascriptInterface
        public void giveReward(String rewardMsg) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder3.decipher(new byte[]{},91), rewardMsg);
            // Only sets the result; the activity stays open, and the caller receives code 2 with
            // this data when it later finishes. A later giveReward or jumpTo call replaces it.
            WebViewActivity.this.setResult(2, intent);
        }
    	
    	@JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder3.decipher(new byte[]{},155), url);
            // Code 3 tells the caller to handle the URL itself; like giveReward it does not finish
            // the activity.
            WebViewActivity.this.setResult(3, intent);
        }
    	
        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }
    }

    /**
     * Keeps at most one confirmation dialog open; a download that arrives while it is showing only
     * replaces downloadUrl, so confirming uses the most recent URL.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Non-null while the dialog is showing; every way the dialog closes sets it back to null
         * so the next download can open a new one.
         */
        public Dialog dialog;
        public String downloadUrl;

        public DownloadHandler() {
            // 空构造函数，不做任何初始化操作
        }

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            this.confirmDownload(url);
        }

        public final void confirmDownload(String url) {
            this.downloadUrl = url;
            if(this.dialog == null){
                String title = StringDecoder.decipher(new byte[]{},130);
                String message = StringDecoder3.decipher(new byte[]{},188);
                String confirmText = StringDecoder.decipher(new byte[]{},123);
                String cancelText = StringDecoder3.decipher(new byte[]{},63);
                if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decipher(new byte[]{},132))){
                    title = StringDecoder3.decipher(new byte[]{},196);
                    message = StringDecoder3.decipher(new byte[]{},176);
                    confirmText = StringDecoder3.decipher(new byte[]{},193);
                    cancelText = StringDecoder.decipher(new byte[]{},165);
                }
                // Confirming reads downloadUrl when the button is pressed rather than when the
                // dialog was built, so a newer download replaces the one first shown.
                this.dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(message).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DownloadHandler.this.enqueueDownload(DownloadHandler.this.downloadUrl);
                        DownloadHandler.this.dialog = null;
                    }
                }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DownloadHandler.this.dialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        DownloadHandler.this.dialog = null;
                    }
                }).show();
                // Applied after show(); outside touches no longer dismiss it, while back still
                // cancels and clears dialog through the cancel listener.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void enqueueDownload(String url) {

        	// Of these fields, only url and title are passed on to the download request below.
        	DownloadInfo downloadInfo = new DownloadInfo();
        	downloadInfo.reportCount = 0;
        	downloadInfo.status = 0;
        	downloadInfo.currentTimeSeconds = 1;
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder3.decipher(new byte[]{},109));
            downloadInfo.title = languageMatches ? StringDecoder3.decipher(new byte[]{},83) : StringDecoder3.decipher(new byte[]{},69);
        	downloadInfo.url = url;
        	downloadInfo.flag = 0;
        	
            DownloadStarter downloader = DownloadStarter.from(WebViewActivity.this);
            DownloadStarter.DownloadRequest request = new DownloadStarter.DownloadRequest(downloadInfo.url);
            request.setTitle(downloadInfo.title);
            // Adding the current time in milliseconds to a fixed prefix gives each download its
            // own file name, unless two start within the same millisecond.
            request.setFileName(StringDecoder.decipher(new byte[]{},120) +  System.currentTimeMillis());
        	
            // Queues the request and returns without waiting; nothing here tracks whether the
            // download succeeds.
            downloader.enqueue(request);
        	
        }
    }

}
