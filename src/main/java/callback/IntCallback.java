package callback;

/**
 * Told of an ad's error code (com.pelnelia.bridge's BannerErrorListener and FeedErrorListener
 * implement it). The bodies that call it are native.
 */
public interface IntCallback {
    void O0O0ooOO(int code);
}
