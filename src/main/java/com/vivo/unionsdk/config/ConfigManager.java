/*
 * Keeps a cached key-value configuration for the SDK and refreshes it from a server no more often
 * than a configured interval. The single instance is reached through Holder and must get a context
 * from init before any other call, since the cache, listener list and handler are created only
 * there. fetch queues a listener and chooses between the cache and a network request, and request
 * stores new values and records the request time. Both routes end in notifyListeners, which calls
 * each queued listener once on the main thread and then empties the queue.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ConfigManager {

  /**
   * Bound to the main looper, so listener callbacks run on the main thread.
   */
  private Handler handler;

  private Context context;

  private boolean loading;

  private CacheStore cacheStore;

  private List<Listener> listeners;

  /**
   * Fallback refresh interval in seconds, used when the cache holds no interval value.
   */
  private static long defaultIntervalSeconds = 60L;

  private ConfigManager() {
  }

  public static ConfigManager getInstance() {
    return Holder.getInstance();
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
    this.cacheStore = new CacheStore(this.context);
    // A synchronized list, since fetch adds to it while the main thread iterates and clears it.
    this.listeners = new Vector<>();
    this.handler = new Handler(Looper.getMainLooper());
  }

  public String getConfig(String key, String defaultValue) {
    return cacheStore.getValue(key, defaultValue);
  }

  public void fetch(final String pkgName, Listener listener) {
    LOG.i(StringDecryptor.decryptString(new byte[]{}, 5), StringDecoderB.decode(new byte[]{}, 156) + pkgName);
    if (listener != null) {
      listeners.add(listener);
    }

    String packageList = cacheStore.getValue(StringDecoderB.decode(new byte[]{}, 23), "");
    boolean contains = false;
    // A plain substring check, so a name found anywhere inside the stored list counts as listed.
    if (!TextUtils.isEmpty(pkgName) && packageList.contains(pkgName)) {
      contains = true;
      LOG.i(StringDecoderB.decode(new byte[]{}, 169), StringDecryptor.decryptString(new byte[]{}, 79));
    }

    long lastTime = ChannelPrefs.getInstance(context).getLastRequestTime();
    // While the interval has not elapsed the cached config is used; afterwards only listed packages skip the request
    boolean useCache = true;
    try {
      // The cached interval is in seconds, and the 1000L makes the product a long: "60" gives
      // 60000 ms. With lastTime 1000000 and now 1050000, the sum 1060000 is still ahead of now, so
      // the cache is used.
      long interval =
          Integer.parseInt(cacheStore.getValue(StringDecryptor.decryptString(new byte[]{}, 101),
                  String.valueOf(defaultIntervalSeconds))) * 1000L;
      LOG.i(StringDecoderB.decode(new byte[]{}, 178), StringDecoderB.decode(new byte[]{}, 225) + interval);
      LOG.i(StringDecoderB.decode(new byte[]{}, 167), StringDecoderB.decode(new byte[]{}, 34) + lastTime);
      LOG.i(StringDecoderB.decode(new byte[]{}, 162), StringDecryptor.decryptString(new byte[]{}, 211) + System.currentTimeMillis());
      if (interval + lastTime <= System.currentTimeMillis()) {
        useCache = contains;
      }
    } catch (Exception e) {
      String reason = StringDecoderB.decode(new byte[]{}, 244) + e;
      LOG.e(StringDecoderB.decode(new byte[]{}, 248), reason);
      // A non-numeric interval falls back to the listed-package rule, as if the interval had
      // elapsed.
      useCache = contains;
    }

    if (useCache) {
      notifyListeners();
      return;
    }
    // A config fetched before is handed out at once, so listeners are not held up by the network.
    // They are removed when that post runs, so the notify after the request reaches only listeners
    // added in between.
    if (lastTime != 0) {
      notifyListeners();
    }
    request(pkgName);
  }

  private void notifyListeners() {
    handler.post(new Runnable() {
      @Override public void run() {
        Iterator<Listener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
          iterator.next().onChanged();
        }
        listeners.clear();
      }
    });
  }

  private void request(String packageName) {
    HashMap<String, String> params = new HashMap<>();
    params.put(StringDecryptor.decryptString(new byte[]{}, 237), StringDecryptor.decryptString(new byte[]{}, 92));
    params.put(StringDecoderB.decode(new byte[]{}, 20), packageName);
    params.put(StringDecoderB.decode(new byte[]{}, 12), StringDecryptor.decryptString(new byte[]{}, 174));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      String storedValue =
          new CacheStore(context).getValue(StringDecryptor.decryptString(new byte[]{}, 29),
              "");
      params.put(StringDecryptor.decryptString(new byte[]{}, 165), storedValue);
    }

    params.put(StringDecoderB.decode(new byte[]{}, 74), AccountCookieManager.getInstance(context).getLastAccount());

    DataLoader.load(StringResolver.CONFIG_URL, params, new DataLoadCallback() {
      @Override
      public void onDataLoadFailed(ErrorResult errorResult) {
        String reason = StringDecryptor.decryptString(new byte[]{}, 142) + errorResult.toString();
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 5), reason);

        // On failure the request time is not updated, so the next fetch past the interval tries
        // again.
        notifyListeners();

        loading = false;
      }

      @Override
      public void onDataLoadSucceeded(LoadResult result) {
        Map<String, String> data = (Map<String, String>) result.getData();
        if (data != null) {
          cacheStore.putAll(data);
        }

        notifyListeners();

        // Recorded only after a success, this time starts the next interval window.
        ChannelPrefs.getInstance(context)
            .setLastRequestTime(System.currentTimeMillis());

        loading = false;
      }
    }, new ConfigParser(context));
  }

  public static class Holder {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
      return instance;
    }
  }

  public interface Listener {
    void onChanged();
  }
}
