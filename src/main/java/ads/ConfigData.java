/*
 * Container for ad configuration. urls and hosts always exist, while the per-format ParamMap lists
 * and extras start null until assigned. addUrl is native.
 */
package ads;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;

/** 구성 데이터 컨테이너 */
public class ConfigData {
  public String defaultPlacement;
  public final ArrayList<String> urls = new ArrayList<>();
  public ArrayList<ParamMap> banners, interstitials, rewards, videos, nativeAds;
  public HashMap<String,String> extras;
  public final ArrayList<String> hosts = new ArrayList<>();

  static {
    INkIH9jk.classes2Init0(441);
  }

  public native void addUrl(String url);
}
