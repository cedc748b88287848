/*
 * Keeps session data in four in-memory string collections: a queue, a pending list, a history list
 * and a tag list. The constructor creates them empty. Adding JSON objects, checking, counting,
 * removing, saving, flushing and loading are all declared native, as is getInstance. UploadTask is
 * a Runnable that holds the cache it was built with.
 */
package app.session2;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * SessionCache类负责缓存和管理会话数据
 */
public class SessionCache {
    /** 单例实例 */
    public static SessionCache instance;
    /** 队列 */
    public LinkedList<String> queue;
    /** 待处理项目的列表 */
    public ArrayList<String> pending;
    /** 历史项目的列表 */
    public ArrayList<String> history;
    /** 标签的列表 */
    public ArrayList<String> tags;

    static {
        // Static initialization runs once, on first use of the class, before any native method
        // here is called.
        INkIH9jk.classesInit0(204);
    }

    /**
     * 构造函数，初始化各个集合
     */
    public SessionCache() {
        // None of the four fields has an initializer, so each check passes on construction and a
        // new cache always starts with four empty, non-null collections.
        if (queue == null) {
            queue = new LinkedList<>();
        }
        // pending is an ArrayList, so entries keep their insertion order and duplicates are
        // allowed.
        if (pending == null) {
            pending = new ArrayList<>();
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        if (tags == null) {
            tags = new ArrayList<>();
        }
    }

    /**
     * 获取SessionCache实例
     * @return SessionCache的单例实例
     */
    public static native SessionCache getInstance();

    public native void add(JSONObject jsonObject);

    public final native void addHistory(JSONObject jsonObject);

    public final native void addPending(JSONObject jsonObject);

    public final native void addItem(JSONObject jsonObject);

    public final native void addAll(JSONObject jsonObject);

    public native void addTag(JSONObject jsonObject);

    public native boolean hasPending();

    public native void clearPending();

    public native int countOf(String target);

    public native void reset();

    public native void record(int param, String name, Map<String, Object> params);

    public native void save(JSONObject jsonObject);

    public final native boolean isEmpty();

    public final native void remove(String itemId);

    public native boolean contains(String name);

    public native boolean containsTag(String itemId);

    public native void flush();

    public native void writeBytes(String key, byte[] data);

    public native void loadFrom(JSONObject configJson);

    /**
     * 处理缓存数据的任务
     */
    public static class UploadTask implements Runnable {
        /** 关联的缓存实例 */
        public final SessionCache cache;

        static {
            INkIH9jk.classesInit0(169);
        }

        /**
         * The cache is final and passed in by the caller, so each task stays bound to one
         * SessionCache for its whole life.
         */
        public UploadTask(SessionCache sessionCache) {
            cache = sessionCache;
        }

        @Override
        public native void run();
    }
}
