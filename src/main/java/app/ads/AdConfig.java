package app.ads;

import app.image.ImageCache;

import app.config.AppConfig;

import yaq.gdtadv;

/**
 * 广告配置类，用于管理广告相关的配置信息
 */
public class AdConfig {
    // 图片缓存实例
    public static ImageCache session = new ImageCache(getVersionCode());

    static {
        AppConfig.getInstance().init();
    }

    /**
     * 广告配置回调接口
     */
    public interface AdConfigCallback {
    }

    /**
     * 分发广告配置
     * @param adConfig 广告配置对象
     * @param adKey 广告键
     * @param callback 配置回调
     */
    public static void dispatch(app.download2.AdConfig adConfig, AdKey adKey, AdConfigCallback callback) {
        gdtadv.getVresult(504, 1, adConfig, adKey, callback);
    }

    /**
     * 获取平台名称
     * @return 平台名称
     */
    public static String getPlatformName() {
        return (String) gdtadv.getobjresult(518, 1);
    }

    /**
     * 获取地区信息
     * @return 地区信息
     */
    public static String getRegion() {
        return (String) gdtadv.getobjresult(519, 1);
    }

    /**
     * 获取版本代码
     * @return 版本代码
     */
    public static int getVersionCode() {
        return gdtadv.getIresult(520, 1);
    }
}
