package callback;

/**
 * Callback that com.norterix.AnalyticsBridge.setDNAnalyticsInitCallBack takes. The bodies that call it are
 * native, so it declares no methods.
 */
public interface InitCallback {
}
