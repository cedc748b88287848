package app.download2;

public class ComplianceRequest {
    public String traceId;
    /**
     * 广告类型
     */
    public AdType adInfo;
    /**
     * 合规类型
     */
    public ComplianceType policy;

    public ComplianceRequest(String traceId, AdType adInfo, ComplianceType type) {
        this.traceId = traceId;
        this.adInfo = adInfo;
        this.policy = type;
    }

}
