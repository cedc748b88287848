/*
 * Holds application configuration built from JSON into three lists: items, groups and sections.
 * The static load and parse methods are native factories that return an AppConfig. parseItems,
 * parseGroups and parseSections each take a JSONArray and return a boolean. Each nested info class
 * parses its own JSONObject, and findParams looks up an EntryInfo by group id and name.
 */
package ads;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 애플리케이션 설정 로더 */
public class AppConfig {
  /**
   * Holds a GroupList, not an AdManager; the name stands as written. The list is final and never
   * null, and getGroupList is native.
   */
  public final GroupList adManager = new GroupList();
  public final ItemList items = new ItemList();
  public final SectionList config = new SectionList();
  /**
   * Starts false and is not set by Java code here.
   */
  public boolean ready = false;
  public static String defaultValue = "";
  /**
   * Decoded by StringDecryptor.decryptString each time an AppConfig is constructed, so every
   * instance repeats the decoding.
   */
  public String seed = StringDecryptor.decryptString(new byte[]{119,97,51,66,10}, 0xa0);
  public String tag = "";
  public String appId, appKey;

  static {
    INkIH9jk.classes2Init0(644);
  }

  public static native AppConfig load(Context ctx);
  public static native AppConfig parse(String json);

  public static native String readAppId(Context ctx);
  public static native String readAppKey(Context ctx);

  public native String getSeed();
  public native String getAppId();
  public native EntryInfo findParams(String gid, String name);
  public native GroupList getGroupList();
  public final native boolean parseItems(JSONArray arr);
  public final native boolean parseGroups(JSONArray arr);
  public final native boolean parseSections(JSONArray arr);
  public final native boolean applyTag(String tag);

  /**
   * Not static, so each ItemList holds a reference to its enclosing AppConfig and can only be
   * created through an instance. GroupList and SectionList are static.
   */
  public class ItemList extends ArrayList<ItemInfo> {}
  public static class GroupList extends ArrayList<GroupInfo> {}
  public static class SectionList extends ArrayList<SectionInfo> {}

  public static class ItemInfo {
    public String type, name, url;
    public int index;
    public final HashMap<String,String> params = new HashMap<>();
    /**
     * headers and choices start null, while params is final and always a non-null map.
     */
    public HashMap<String,String> headers = null;
    public String[] choices = null;

    static {
      INkIH9jk.classes2Init0(95);
    }

    public native boolean parseItem(JSONObject obj);
  }

  public static class EntryInfo {
    public String slot;
    public String value;
    public String format;
    public String label;
    public String code;
    public int width;
    public int height;
    public String weight;

    static {
      INkIH9jk.classes2Init0(678);
    }

    /**
     * Stores s in entry.value and returns the same s, so setValue(e, "a") leaves e.value as "a"
     * and evaluates to "a".
     */
    public static String setValue(EntryInfo entry, String s) { entry.value = s; return s; }
    /**
     * Reads the field directly, with no native call.
     */
    public static String getLabel(EntryInfo entry) { return entry.label; }

    public native boolean parseEntry(JSONObject obj);
    public native String getSlot();
    public native String getFormat();
    public native String getWidth();
    public native String getCode();
    public native int getHeight();
    public native String getWeight();
  }

  public static class GroupInfo {
    public String groupId;
    public String kind;
    public String title;
    /**
     * Final and created empty, so callers never see a null list even before parseEntries runs.
     */
    public final ArrayList<EntryInfo> entries = new ArrayList<>();

    static {
      INkIH9jk.classes2Init0(672);
    }

    public static String getTitle(GroupInfo group) { return group.title; }

    public native boolean parseGroup(JSONObject obj);
    public native void parseEntries(JSONArray arr);
    public native EntryInfo findEntry(String format);
    public native ArrayList<EntryInfo> getEntries();
  }

  public static class SectionInfo {
    public String sectionName;
    /**
     * Both lists are final and begin empty; parseSection is native.
     */
    public final ArrayList<Integer> ids = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();

    static {
      INkIH9jk.classes2Init0(131);
    }

    public native boolean parseSection(JSONObject obj);
  }
}
