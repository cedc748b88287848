/*
 * Sets a unit id and the AdCallback that serves as the reward listener.
 */
package ads.api;

import ads.callbacks.AdCallback;

public interface RewardBridge {
    void setUnitId(String unitId);
    void setRewardListener(AdCallback rewardListener);
}
