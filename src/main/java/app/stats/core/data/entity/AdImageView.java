package app.stats.core.data.entity;

/**
 * A download task as the in-app browser fills it: the file's url and the title shown while it downloads.
 */
public class AdImageView {
    public int reportCount;
    public int status;
    public long currentTimeSeconds;
    public String language;
    public String url;
    public int flag;
}
