package app.ads;

import app.loader.AdLoadCallback;

import java.util.Random;

import app.download2.ComplianceRequest;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 广告加载器工具类
 */
public class AdLoader {
    // 随机数生成器
    public static Random random = new Random();

    /**
     * 请求广告数据
     * @param appId 应用ID
     * @param adConfig 广告配置JSON
     * @param request 请求对象
     * @param callback 加载回调
     */
    public static void request(int appId, JSONObject adConfig, ComplianceRequest request, AdLoadCallback callback) {
        gdtadv.getVresult(559, 1, appId, adConfig, request, callback);
    }
}
