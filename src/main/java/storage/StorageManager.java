/*
 * Provides key/value, map, JSON and array storage through native methods, reached through a
 * singleton held in the static instance field. The three database helper fields start null. init
 * is the only method that takes a Context, which each helper's constructor requires. Four nested
 * Runnables each hold the manager, and PutTask also holds a map and key, so a storage step can be
 * handed to any executor and run later.
 */
package storage;

import android.content.Context;
import android.support.util.INkIH9jk;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageManager {
    /**
     * Public and non-final, so any code can read or replace the singleton directly, bypassing
     * getInstance.
     */
    public static StorageManager instance;
    public PrimaryDbHelper database;
    public SecondaryDbHelper secondaryDatabase;
    public TertiaryDbHelper tertiaryDatabase;
    /**
     * A plain int starting at zero. It is not volatile, so a write on one thread is not guaranteed
     * to be seen by another thread, and the nested tasks may run on other threads.
     */
    public int count = 0;

    static {
        INkIH9jk.classesInit0(296);
    }

    public native static StorageManager getInstance();

    public native void init(Context context);

    public native void saveJson(JSONObject json);

    public native void replace(String key, String value);

    public native void insert(String key, String value);

    public native void insertMap(String key, Map<String, Object> values);

    public native int getCount();

    public native void delete(String key);

    public native JSONObject readJson(JSONObject json, String key);

    public native void update(String key, String value);

    public native JSONObject merge(JSONObject json, String key);

    public native void clearAll();

    public native boolean isEmpty();

    public native void flush();

    public native void sync(JSONArray array);

    /**
     * Marked final, so subclasses cannot override these methods, unlike the other storage
     * operations.
     */
    public final native void remove(String key);

    public final native boolean contains(JSONObject json, String key);

    public final native void saveArray(JSONArray array);

    public final native void loadArray(JSONArray array);

    public final native void removeKey(String key);

    public native void reset();

    /**
     * Stores the caller's Map reference rather than a copy, so changes the caller makes before run
     * executes are seen through this.map. The raw Map type means entries are not type-checked at
     * compile time.
     */
    public static class PutTask implements Runnable {
        public final StorageManager manager;
        public final Map map;
        public final String key;

        static {
            INkIH9jk.classesInit0(126);
        }

        public PutTask(StorageManager manager, Map map, String key) {
            this.manager = manager;
            this.map = map;
            this.key = key;
        }

        @Override
        public native void run();
    }

    /**
     * Holds only the manager, so run takes every other input from the manager's own state.
     */
    public static class ReloadTask implements Runnable {
        public final StorageManager manager;

        static {
            INkIH9jk.classesInit0(116);
        }

        public ReloadTask(StorageManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    /**
     * Holds only the manager, so run takes every other input from the manager's own state.
     */
    public static class CleanupTask implements Runnable {
        public final StorageManager manager;

        static {
            INkIH9jk.classesInit0(248);
        }

        public CleanupTask(StorageManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    /**
     * Holds only the manager, so run takes every other input from the manager's own state.
     */
    public static class SyncTask implements Runnable {
        public final StorageManager manager;

        static {
            INkIH9jk.classesInit0(84);
        }

        public SyncTask(StorageManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }
}
