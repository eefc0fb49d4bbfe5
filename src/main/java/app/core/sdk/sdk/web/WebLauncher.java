/*
 * Launches in-app web screens from any Context. provide() casts the instance that
 * SingletonBase.getInstance returns for this class. openWebShell posts its work to the main
 * thread, wraps url and title in a WebPageInfo parcelable extra, and adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity. openWebPage runs on the calling thread and launches only
 * from an Activity, passing url, title and extra as separate string extras.
 */
package app.core.sdk.sdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.webshell.WebShellActivity;
import com.telravik.WebViewActivity;

import app.core.sdk.common.singleton.SingletonBase;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.decoder.decoder.strings.strings.ByteDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class WebLauncher extends SingletonBase {
    public static WebLauncher provide() {
        return (WebLauncher) getInstance(WebLauncher.class);
    }

    public void openWebShell(final Context context, final String url, final String title) {
        // The arguments are captured as finals and the activity starts later on the main thread,
        // so this method returns before the launch happens.
        MainThreadPoster.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebShellActivity.class);
                WebPageInfo data = new WebPageInfo();
                data.url = url;
                data.title = title;
                intent.putExtra(TextDecoder.decode(new byte[] { }, 206), data);
                // Android requires NEW_TASK when starting an activity from a non-Activity context
                // such as an Application or Service.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    public void openWebShell(Context context, String url) {
        // The title stays null inside the WebPageInfo sent to WebShellActivity.
        openWebShell(context, url, null);
    }

    public void openWebPage(Context context, String url, String title, String extra) {
        // Unlike openWebShell, there is no NEW_TASK fallback here, so a non-Activity context never
        // starts WebViewActivity.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(TextDecoder.decode(new byte[] { }, 230), url);
            intent.putExtra(ByteDecoder.decode(new byte[] { }, 67), title);
            intent.putExtra(ByteDecoder.decode(new byte[] { }, 156), extra);
            context.startActivity(intent);
        }else{
            // Without an Activity the page is not opened; the url is reported instead.
            AppLog.report( ByteDecoder.decode(new byte[] { }, 155), TextDecoder.decode(new byte[] { }, 118) + url);
        }
    }
}
