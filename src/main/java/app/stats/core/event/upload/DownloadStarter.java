package app.stats.core.event.upload;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadStarter {
    private final Context context;

    private DownloadStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadStarter from(Activity activity) {
        return new DownloadStarter(activity);
    }

    public long enqueue(DownloadRequest download) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(download.url));
        request.setTitle(download.title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, download.fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    public static class DownloadRequest {
        public final String url;
        public String title;
        public String fileName;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
