/*
 * Wraps one banner ad behind a single API, whether the ad object comes from a class loaded at
 * runtime through LightApp or from the bundled SDK type. The constructor chooses the path once,
 * from PluginLoader.isPluginEnabled(). It fills either plugin or pluginInstance, never both.
 * loadAd and destroy then dispatch on whichever field is set, calling the runtime object by
 * reflection. If creating the runtime object fails, neither field is set, and every later call
 * does nothing.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/* Uses the class loaded through LightApp when the plugin is enabled, otherwise the bundled SDK class. */
public class VivoBannerAdWrapper {

    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 83);
    /**
     * Set only on the disabled path; each method checks it first, so when it is non-null the
     * reflective branch is never reached.
     */
    private UnifiedVivoBannerAdPlugin plugin;
    private Object pluginInstance;

    private Class<?> pluginClass;

    public VivoBannerAdWrapper(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecryptor.decryptString(new byte[]{}, 198));
            try {
                // The loaded class needs a constructor taking Activity, AdParams and
                // UnifiedVivoBannerAdListener in that order, matching the type array passed here.
                this.pluginInstance = ReflectUtils.newInstance(this.pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, params, listener});
                VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 101));
                return;
            } catch (Throwable e) {
                // Throwable is caught, so linkage errors from the loaded class are logged as well;
                // returning here skips the bundled fallback and leaves the wrapper inert.
                VADLog.print(e);
                return;
            }
        }
        this.plugin = new UnifiedVivoBannerAdPlugin(activity, params, listener);
    }

    public void loadAd() {
        UnifiedVivoBannerAdPlugin unifiedVivoBannerAdPlugin = this.plugin;
        if (unifiedVivoBannerAdPlugin != null) {
            unifiedVivoBannerAdPlugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // The target method takes no arguments, so null is passed for both the
                // parameter-type array and the argument array.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 149), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        UnifiedVivoBannerAdPlugin unifiedVivoBannerAdPlugin = this.plugin;
        if (unifiedVivoBannerAdPlugin != null) {
            unifiedVivoBannerAdPlugin.destroy();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // Reflective failures are logged and swallowed, so destroy never throws to the
                // caller on this path.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 116), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
