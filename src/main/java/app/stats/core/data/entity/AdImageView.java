package app.stats.core.data.entity;

public class AdImageView {
    public int reportCount;
    public int status;
    public long currentTimeSeconds;
    public String language;
    public String url;
    public int flag;
}
