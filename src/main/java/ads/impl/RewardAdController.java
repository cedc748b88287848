/*
 * BaseAdController variant whose expiry handling covers reward videos only: it marks the
 * controller closed and reports, and it skips all of the base class's checks.
 */
package ads.impl;

import ad.data.AdData;

import android.content.Context;

import ads.config.FlowConfig;

public class RewardAdController extends BaseAdController {

    public boolean rewarded = false;
    
    /**
     * Set to true only in onExpired and never reset in this class.
     */
    public boolean closed = false;

    /**
     * 构造函数
     * @param context 上下文
     * @param adResponse 广告响应数据
     * @param flowConfig 流程配置
     */
    public RewardAdController(Context context, AdData adResponse, FlowConfig flowConfig) {
        super(context, adResponse, flowConfig);
    }

    @Override
    public void onExpired(long when) {
        // Unlike the base class, there is no invalid-type check here, and ads that aren't reward
        // videos do nothing on expiry.
        if (adRequest.isRewardVideo()) {
            closed = true;
            reporter.O0O0ooOO();
        }
    }
}
