package ads.callbacks;

/**
 * Reward listener that ads.api.RewardBridge takes. The bodies that use it are native, so it
 * declares no methods.
 */
public interface AdCallback {
}
