/*
 * Exposes an ad surface: banner and interstitial views, loading, showing, closing, link opening
 * and a large set of settings accessors. Nearly every method is native, so the Java side mainly
 * fixes signatures and holds public fields with starting values. No Java code in this class reads
 * or writes those fields after construction. The nested listener and runnable classes keep the
 * view, dialog, URL or index they are built with and pass their callback to a native method. Each
 * class runs INkIH9jk.classes2Init0 with its own number when the JVM first initializes it.
 */
package ads;

import app.widget.AutoSizeTextView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.util.INkIH9jk;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * 광고 매니저 클래스.
 *
 * <p>대부분의 동작은 네이티브 코드에 구현되어 있다.</p>
 */
public class AdManager {
  /**
   * Public and static, but never assigned by Java code here; getInstance is native, so whether it
   * fills or returns this field is decided in native code.
   */
  public static AdManager instance;
  /**
   * Android added android.util.ArrayMap in API level 19, hence the annotation. The map is still
   * created on every construction, whatever the device level.
   */
  @RequiresApi(api = 19)
  public ArrayMap<String,String> extras = new ArrayMap<>();

  public String adUnitId, packageName, title, description, targetUrl, region, locale, sourceName;
  public String[] keywords;
  public int width, height, mode, frameWidth, frameHeight;
  /**
   * Starting flags for a new instance: autoLoad, useCache, debugMode and paused begin false;
   * showBanner, showClose, showTitle and animate begin true.
   */
  public boolean autoLoad=false, showBanner=true, showClose=true, showTitle=true, useCache=false, debugMode=false, animate=true, paused=false;

  public boolean dismissable=true;
  /**
   * Starts at 1000. setDelayMs and getDelayMs are native, so Java gives no link between them and
   * this field.
   */
  public int delayMs=1000;

  public boolean clickable=false, visible=true;

  public boolean fullScreen=false, isLoaded=false;

  /**
   * displayName and lastError have no initializer and start null, while tagText, hintText and
   * message start as empty strings.
   */
  public String tagText="", hintText="", displayName, message="", lastError;
  public boolean reported=false, consented=false, rewarded=false, closed=false;
  public boolean isMuted=false;

  /**
   * No initializer, so it starts at 0, unlike delayMs.
   */
  public int timeoutMs;
  public List<String> tags;
  public boolean enabled;
  public String region_code;
  /**
   * Boxed Integer fields start null, not 0. Unboxing one before it is set, for example int v =
   * versionCode, throws NullPointerException. setVersionCode and getVersionCode use plain int.
   */
  public Integer sizeLimit, versionCode;
  public int priority;

  static {
    // Runs once, when the JVM first initializes AdManager, so it comes before any call to
    // getInstance or any other static method. Each nested class below makes the same call with a
    // different number.
    INkIH9jk.classes2Init0(600);
  }

  /* --------- 싱글톤 --------- */
  public static native AdManager getInstance();

  /* ===================== Views ===================== */
  /** 배너형 뷰 생성 */
  public native View createBannerView(Context context, boolean showClose, boolean clickable);

  /** 전면형 뷰 생성 */
  public native View createInterstitialView(Context context, boolean fullscreen);

  /**
   * Forwards both arguments unchanged to nativeShowNotice. Because that method is public too,
   * callers can use either entry point.
   */
  public static void showNotice(Activity activity, String message) {
    nativeShowNotice(activity, message);
  }

  public static native void nativeShowNotice(Activity activity, String message);

  public native void loadAd(Context context);

  public native void setMode(int mode);
  public native int  getMode();
  public native void setShowBanner(boolean value);
  public native void setShowTitle(boolean value);
  public native void setUseCache(boolean value);
  public native boolean isUseCache();
  public native void setKeywords(String[] values);
  public native String[] getKeywords();
  /**
   * Two priority setters and two priority getters are declared. Java code gives no relation
   * between them, so check the native side before treating them as interchangeable.
   */
  public native void setPriority(int value);
  public native void setPriorityLevel(int value);
  public native int  getPriority();
  public native int  getPriorityValue();
  public native void setTags(List<String> values);
  public native void setTagValue(String tag);

  public native void setTitleText(String value);
  public native void setMessageText(String value);
  public native void setTagText(String value);
  public native void setHint(String value);
  public native void setHintText(String value);

  public native boolean isFullScreen();
  public native void setFullScreen(boolean value);
  public native void setReported(boolean value);
  public native boolean isReported();
  public native void setConfirmed(boolean value);
  public native void setRewardEnabled(boolean value);

  public native void setAnimateEnabled(boolean value);
  public native void setAutoPlay(boolean value);
  public native void setPaused(boolean value);
  public native void setDismissable(boolean value);
  public native void setDelayMs(int value);
  public native int getDelayMs();
  public native void setClickable(boolean value);
  public native void setVisible(boolean value);
  public native void setDebugMode(boolean value);
  public native void setAutoLoad(boolean value);

  public native void setSourceName(String value);
  public native void setPackageName(String value);
  public native void setContentUrl(String url);
  public native void setAdUnitId(String id);
  public native void setDisplayName(String value);
  public native void setDescription(String value);

  public native void setVersionCode(int value);
  public native int getVersionCode();
  public native void setRegion(String value);
  public native void setLocale(String value);
  public native void setTimeoutMs(int value);
  public native int getTimeoutMs();
  public native void setRetryLimit(int value);
  public native void setLoaded(boolean value);
  public native void setClosed(boolean value);
  public native void setTargetUrl(String value);
  public native void setFrameWidth(int value);
  public native void setFrameHeight(int value);
  public native int getFrameWidth();
  public native int getFrameHeight();
  public native String getTitle();
  public native String getMessage();
  public native String getTagText();
  public native String getHintText();
  public native String getDescription();
  public native String getAdUnitId();
  public native String getPackageName();
  public native String getSourceName();
  public native String getRegion();
  public native String getLocale();
  public native String getRegionCode();
  public native String getLastError();
  public native String getLastErrorText();
  public native String getLocalizedName(Context context, int resId);
  public native String getStringExtra(String key);
  public native ArrayMap<String,String> getExtras();

  public native void openLink(Context context, String url);
  public native void closeAd(Activity activity);
  public native void showAd(Activity activity);
  public native void refreshBanner(Activity activity);

  public native boolean isPaused();
  public native boolean isBannerShown();
  public native boolean isLoaded();
  public native boolean isDismissable();
  public native boolean hasTags();
  public native boolean isClickable();
  public native boolean isRewarded();
  public native boolean isDebugMode();
  public native boolean isAutoLoad();
  public native boolean isMuted();

  /* ===================== Inner Classes ===================== */
  public static class DismissClickListener implements View.OnClickListener {
    /**
     * The dialog is fixed at construction; onClick is native and receives the clicked view.
     */
    public final Dialog dialog;
    static { INkIH9jk.classes2Init0(694); }
    /**
     * Only the dialog is stored; the AdManager argument is accepted but not kept.
     */
    public DismissClickListener(AdManager manager, Dialog dialog) { this.dialog = dialog; }
    @Override
    public native void onClick(View v);
  }
  public static class HideRunnable implements Runnable {
    /**
     * Same shape as the runnables below: one final AutoSizeTextView set in the constructor, while
     * the manager argument is not stored and run() is native.
     */
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(399); }
    public HideRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }
  public static class RefreshRunnable implements Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(247); }
    public RefreshRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }
  public static class ShowRunnable implements java.lang.Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(659); }
    public ShowRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }

  public static class ReloadRunnable implements java.lang.Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(77); }
    public ReloadRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }
  public static class CloseRunnable implements java.lang.Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(422); }
    public CloseRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }

  public static class OpenRunnable implements java.lang.Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(733); }
    public OpenRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }
  /**
   * The only nested listener that keeps its AdManager reference, along with a Context and an int
   * index. All three are final and set once.
   */
  public static class ItemClickListener implements View.OnClickListener {
    public final AdManager manager;
    public final Context context;
    public final int index;
    static { INkIH9jk.classes2Init0(725); }
    public ItemClickListener(AdManager manager, Context context, int index) {
      this.manager = manager;
      this.context = context;
      this.index = index;
    }
    @Override
    public native void onClick(View v);
  }

  public static class TouchListener implements View.OnTouchListener {
    /**
     * The only non-final field among the nested helpers. It starts at 0, and native onTouch is the
     * only code that could change it.
     */
    public int clickCount = 0;
    static { INkIH9jk.classes2Init0(584); }
    /**
     * Takes an AdManager but stores nothing, so the listener has no reference back to the manager.
     */
    public TouchListener(AdManager manager) {}
    @Override
    public native boolean onTouch(View v, MotionEvent event);
  }

  public static class LinkSpan extends ClickableSpan {
    /**
     * Both values are final and set in the constructor. Drawing through updateDrawState and clicks
     * through onClick are both handled natively.
     */
    public final String url; public final int index;
    static { INkIH9jk.classes2Init0(558); }
    public LinkSpan(AdManager manager, String url, int index) {
      this.url = url;
      this.index = index;
    }
    @Override
    public native void updateDrawState(TextPaint ds);
    @Override
    public native void onClick(View widget);

    /** 링크 클릭 처리 Runnable */
    public static class LinkClickRunnable implements Runnable {
      /**
       * Holds the span being handled; run() is native and can reach the span's url and index
       * through this field.
       */
      public final LinkSpan span;
      static { INkIH9jk.classes2Init0(217); }
      public LinkClickRunnable(LinkSpan span) { this.span = span; }
      @Override
      public native void run();
    }
  }

  /**
   * Another single-view runnable; only the view is stored, and its static initializer passes its
   * own distinct number.
   */
  public static class DelayRunnable implements java.lang.Runnable {
    public final AutoSizeTextView view;
    static { INkIH9jk.classes2Init0(84); }
    public DelayRunnable(AdManager manager, AutoSizeTextView view) { this.view = view; }
    @Override
    public native void run();
  }
  /**
   * The final native methods below cannot be overridden by subclasses. This one takes the target
   * view, two strings and a color index.
   */
  public final native void renderView(AutoSizeTextView adView, String label, String description, int colorIndex);
  /**
   * Parameter names give the four sizes in dp; the return is a FrameLayout.LayoutParams built
   * natively.
   */
  public final native FrameLayout.LayoutParams buildLayoutParams(int topMarginDp, int sideMarginDp, int widthDp, int heightDp);
  /**
   * Returns a Pair: first is an AutoSizeTextView and second a String, which callers read through
   * pair.first and pair.second.
   */
  public final native Pair<AutoSizeTextView, String> resolveAdType(Context context, String suffix,
                                                  String secondarySuffix, int fallbackIcon);
  /**
   * Takes the container, a LinearLayout, an ImageView and two int settings, and arranges them
   * natively.
   */
  public final native void layoutViews(FrameLayout container, LinearLayout dialog, ImageView imageView, int scaleType, int shadow);
  /**
   * Each of these four lookups carries its own default in the signature; when that default is
   * returned is decided natively.
   */
  public final native String getStringOption(String key, String defaultValue);
  public final native int getIntOption(String key, int defaultValue);
  public final native int getIntPref(String key, int defaultValue);
  public final native boolean getBoolPref(String key, boolean defaultValue);
}
