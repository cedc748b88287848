package ad.data;

/**
 * The app an ad promotes: name, type, duration, score, package, download link, icon and size,
 * with a signature over its name, package, type, size and icon, and the ad's extra content.
 */
public class AdInfo {
    private String name;
    private int type;
    private long duration;
    private double score;
    private String packageName;
    private String downloadUrl;
    private String icon;
    private long size;
    private String signature;
    private AdExtra extra;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public AdExtra getExtra() { return extra; }
    public void setExtra(AdExtra extra) { this.extra = extra; }

    /** The fields the signature covers, joined: name, package, type, size and icon. */
    public String getSignatureInput() {
        return name + "|" + packageName + "|" + type + "|" + size + "|" + icon;
    }
}
