/*
 * Key-value parameter store whose cache starts as an empty map. load builds an instance from a
 * string, and lookup takes a fallback value; both are native.
 */
package ads;

import android.support.util.INkIH9jk;

import java.util.HashMap;

/** 네이티브 코드에서 채워지는 키-값 매개변수 저장소 */
public class ParamStore {
  public final HashMap<String,String> cache = new HashMap<>();

  static {
    INkIH9jk.classes2Init0(285);
  }

  public static native ParamStore load(String stub);
  public final native boolean contains(String key);
  public native String lookup(String key, String fallback);
}
