package callback;

/**
 * Callback that SocialManager.registerMiniProgramCallbacks keeps. The bodies that call it are
 * native, so it declares no methods.
 */
public interface MiniProgramCallback {
}
