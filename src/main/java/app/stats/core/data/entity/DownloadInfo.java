package app.stats.core.data.entity;

public class DownloadInfo {
    public int reportCount;
    public int status;
    public long currentTimeSeconds;
    public String title;
    public String url;
    public int flag;
}
