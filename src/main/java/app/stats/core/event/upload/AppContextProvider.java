package app.stats.core.event.upload;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class AppContextProvider {
    private final Context context;

    private AppContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppContextProvider currentTimeSeconds(Activity activity) {
        return new AppContextProvider(activity);
    }

    public long send(AdEvent event) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(event.url));
        request.setTitle(event.language);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, event.tag);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    public static class AdEvent {
        public final String url;
        public String language;
        public String tag;

        public AdEvent(String url) {
            this.url = url;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
