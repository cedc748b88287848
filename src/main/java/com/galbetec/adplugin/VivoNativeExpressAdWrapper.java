/*
 * Wraps a native express ad, building either the bundled SDK object or an instance of a
 * runtime-loaded class, depending on PluginLoader.isPluginEnabled(), and forwarding loadAd to
 * whichever exists. If reflective construction fails, neither exists and loadAd does nothing.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import crypto.StringDecoder;

/* Uses the class loaded through LightApp when the plugin is enabled, otherwise the bundled SDK class. */
public class VivoNativeExpressAdWrapper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 2);
    private Class<?> pluginClass;
    private Object pluginInstance;
    private UnifiedVivoNativeExpressAdPlugin plugin;

    public VivoNativeExpressAdWrapper(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoder.decode(new byte[]{}, 118));
            try {
                // Requires a public constructor with exactly these three parameter types;
                // otherwise the catch below is taken.
                this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, params, listener);
                VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 191));
                return;
            } catch (Throwable e) {
                // Returning here means the bundled object is not created either, so the wrapper
                // stays inert.
                VADLog.print(e);
                return;
            }
        }
        this.plugin = new UnifiedVivoNativeExpressAdPlugin(activity, params, listener);
    }

    public void loadAd() {
        UnifiedVivoNativeExpressAdPlugin unifiedVivoNativeExpressAdPlugin = this.plugin;
        if (unifiedVivoNativeExpressAdPlugin != null) {
            unifiedVivoNativeExpressAdPlugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // Reflective errors are logged and swallowed, so loadAd gives no failure signal to
                // the caller.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 223), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
