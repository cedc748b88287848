package ad.data;

/**
 * The extra content an ad carries (an article or video card): title, text, time, links, author,
 * tag, source and id.
 */
public class AdExtra {
    private String title;
    private String desc;
    private long timestamp;
    private String url;
    private String coverUrl;
    private String author;
    private String tag;
    private String source;
    private String extraId;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getExtraId() { return extraId; }
    public void setExtraId(String extraId) { this.extraId = extraId; }
}
