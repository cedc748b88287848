/*
 * SDK facade covering Context setup, key-value event reports with a callback, setting lookups, a
 * Typed config, an int mode, a debug flag, cache clearing and flushing.
 */
package ads.api;

import android.content.Context;

import ads.callbacks.ReportCallback;

import app.callback2.Typed;

public interface SdkBridge {

    void initContext(Context context);

    void reportEvent(String key, String value, ReportCallback callback);

    String getSetting(String key);

    void setConfig(Typed config);

    void setMode(int mode);

    int getMode();

    void setDebug(boolean debug);

    void clearCache();

    void flush();
}
