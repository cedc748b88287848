package ads;

import java.util.HashMap;

/** 단순 키-값 쌍을 담는 래퍼 클래스 */
public class ParamMap {
  /**
   * Holds the caller's map itself, not a copy, so changes on either side are shared.
   */
  public final HashMap<String, String> values;
  public ParamMap(HashMap<String, String> values) { this.values = values; }
}
