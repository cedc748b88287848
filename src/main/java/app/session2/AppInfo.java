package app.session2;

import android.support.util.INkIH9jk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 应用信息类，用于收集和管理应用相关数据
 */
public class AppInfo {
    public static boolean enabled;
    // 设备ID
    public static String deviceId = "";
    // 会话ID
    public static String sessionId = "";
    // 静态单例实例
    public static AppInfo instance;

    // 用户ID
    public static String userId = "";
    // 令牌
    public static String token = "";
    // 事件列表
    public static JSONArray eventList;

    static {
        INkIH9jk.classesInit0(53);
    }

    /**
     * 获取 AppInfo 的实例
     *
     * @return AppInfo 实例
     */
    public static native AppInfo getInstance();

    public static native void init();

    /**
     * 设置用户信息
     * @param id 用户ID
     * @param token 令牌
     */
    public static native void setUser(String id, String token);

    /**
     * 设置用户设置信息
     * @param properties 属性映射
     */
    public static native void setInfo(Map<String, Object> properties);

    /**
     * 设置状态
     * @param val 值
     */
    public native void setStatus(int val);

    public native void track(String key, Map<String, Object> value);

    /**
     * 构建参数
     * @param val1 第一个值
     * @param val2 第二个值
     * @param val3 第三个值
     * @return 包含构建参数的 HashMap
     */
    public native HashMap<String, Object> buildParams(int val1, String val2, String val3);

    public native void flush();
}
