package ads.callbacks;

/**
 * Callback of ads.api.SdkBridge.reportEvent. The bodies that use it are native, so it declares no
 * methods.
 */
public interface ReportCallback {
}
