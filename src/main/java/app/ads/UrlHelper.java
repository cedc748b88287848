package app.ads;

import ad.data.ImageSource;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

/**
 * URL处理辅助类
 */
public class UrlHelper {
    // URL集合
    public static final Set<String> seenUrls = new HashSet<>();
    // 提取URL查询参数中viewid的正则表达式
    public static final Pattern viewIdPattern = Pattern.compile(".*[?&]viewid=([^&]*).*");
    // 空正则表达式（已弃用）
    @Deprecated
    public static final Pattern emptyPattern = Pattern.compile("");

    /**
     * URL处理回调接口
     */
    public interface UrlHelperCallback {
    }

    /**
     * 批量发送URL请求
     * @param touchType 触摸类型
     * @param clickIndex 点击索引
     * @param clickSource 点击源
     * @param clickSubId 点击子ID
     * @param adView 广告视图
     * @param configName 配置名称
     * @param mediaInfo 媒体信息
     * @param callback 回调
     */
    public static void sendBatch(int touchType, int clickIndex, int clickSource, int clickSubId,
            int adView, int configName, ImageSource mediaInfo, UrlHelperCallback callback) {
        gdtadv.getVresult(546, 1, touchType, clickIndex, clickSource, clickSubId, adView, configName, mediaInfo, callback);
    }

    /**
     * 发送单个URL请求
     * @param url URL地址
     * @param mediaInfo 媒体信息
     * @param viewid 视图ID
     * @param eventType 事件类型
     * @param callback 回调
     */
    public static void sendRequest(String url, ImageSource mediaInfo, String viewid, int eventType, UrlHelperCallback callback) {
        gdtadv.getVresult(549, 1, url, mediaInfo, viewid, eventType, callback);
    }
}
