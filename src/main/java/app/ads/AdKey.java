package app.ads;

import app.download2.AdType;

/**
 * 广告键类，用于标识广告类型和位置ID
 */
public class AdKey {
    public final AdType type;        // 广告类型
    public final String placementId; // 广告位置ID

    /**
     * 构造函数
     * @param adType 广告类型
     * @param placementId 广告位置ID
     */
    public AdKey(AdType adType, String placementId) {
        this.type = adType;
        this.placementId = placementId;
    }
}
