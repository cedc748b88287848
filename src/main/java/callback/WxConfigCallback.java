package callback;

/**
 * Callback that SocialManager.registerWxConfigCallback keeps. The bodies that call it are
 * native, so it declares no methods.
 */
public interface WxConfigCallback {
}
