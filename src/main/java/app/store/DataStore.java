package app.store;

import android.content.Context;
import android.support.util.INkIH9jk;

import java.util.HashMap;
import java.util.Map;

/**
 * DataStore类负责存储和管理应用程序数据
 */
public class DataStore {
    /** 单例实例 */
    public static DataStore instance;
    /** 主存储的哈希映射 */
    public HashMap<String, Object> values = new HashMap<>();
    /** 次存储的哈希映射 */
    public HashMap<String, Object> attributes = new HashMap<>();
    /** 嵌套值的哈希映射 */
    public HashMap<String, Map<String, Object>> nestedValues = new HashMap<>();

    static {
        INkIH9jk.classesInit0(59);
    }

    /**
     * 获取DataStore实例
     * @return DataStore的单例实例
     */
    public static native DataStore getInstance();

    public static native byte[] transform(byte[] data);

    /**
     * 使用提供的配置映射更新数据存储
     * @param config 配置值的映射
     */
    public native void putAll(Map<String, Object> config);

    /**
     * 为给定键存储映射
     * @param key 存储映射的键
     * @param value 要存储的映射
     */
    public native void putMap(String key, Map<String, Object> value);

    /**
     * 为给定键存储字符串映射
     * @param key 存储的键
     * @param value 要存储的字符串映射
     */
    public native void putStrings(String key, HashMap<String, String> value);

    /**
     * 为给定键存储整数值
     * @param key 存储值的键
     * @param val 要存储的整数值
     */
    public native void putInt(String key, int val);

    /**
     * 为给定键检索字符串值
     * @param key 要检索的值的键
     * @return 与键关联的字符串值
     */
    public native String getString(String key);

    /**
     * 为给定键检索整数值
     * @param key 要检索值的键
     * @param defaultValue 默认值
     * @return 键关联的整数值
     */
    public native int getInt(String key, int defaultValue);

    /**
     * 为给定键检索映射
     * @param key 要检索映射的键
     * @return 键关联的映射
     */
    public final native HashMap<String, Object> getMap(String key);

    public native int size();

    /**
     * 从数据存储中删除给定键对应的值
     * @param key 要删除值的键
     */
    public native void remove(String key);

    public native void load();

    public native void save();

    public native void clear();

    public native void reset();

    public native void flush();

    public native void commit();

    public native void refresh();

    public native boolean isAvailable(Context context);

    public native String readConfig(Context context);

    public native String getName();

    public native byte[] readBytes(String uid);

    public native byte[] loadBytes(String id, Context context);

    public native String getId();

    public native int getVersion();

    public native int getState();

    public native boolean isLoaded();
}
