/*
 * Wraps a splash ad. Setup happens in init rather than in the constructor, so the object can be
 * built first and configured later. init chooses between a runtime-loaded class and the bundled
 * SDK type, and loadAd and destroy then forward to whichever one was created. The argument order
 * here is context, listener, then params, which differs from the other ad wrappers.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/* Uses the class loaded through LightApp when the plugin is enabled, otherwise the bundled SDK class. */
public class VivoSplashAdWrapper {

    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 117);

    private ProVivoSplashAdPlugin plugin;
    private Object pluginInstance;

    /**
     * Must run before loadAd or destroy; until then both fields are null and those methods do
     * nothing. A Context is accepted rather than an Activity.
     */
    public void init(Context context, ProVivoSplashAdListener adListener, AdParams adParams) {
        if (PluginLoader.isPluginEnabled()) {
            Class<?> proVivoSplashAdPlugin = LightApp.getInstance().loadPluginClass(context, StringDecryptor.decryptString(new byte[]{}, 51));
            try {
                // The runtime class needs a constructor taking (Context, ProVivoSplashAdListener,
                // AdParams) in this order, matching the bundled constructor below.
                this.pluginInstance = ReflectUtils.newInstance(proVivoSplashAdPlugin, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, adListener, adParams});
                VADLog.d(TAG, StringDecryptor.decryptString(new byte[]{}, 212));
                return;
            } catch (Throwable e) {
                // A failure leaves both fields unset, so the wrapper silently skips loading and
                // destroying.
                VADLog.print(e);
                return;
            }
        }
        this.plugin = new ProVivoSplashAdPlugin(context, adListener, adParams);
    }

    public void loadAd() {
        ProVivoSplashAdPlugin proVivoSplashAdPlugin = this.plugin;
        if (proVivoSplashAdPlugin != null) {
            proVivoSplashAdPlugin.loadAd();
        } else if (this.pluginInstance != null) {
            try {
                // A zero-argument method is invoked, so null is passed for both the parameter
                // types and the arguments.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 195), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        ProVivoSplashAdPlugin proVivoSplashAdPlugin = this.plugin;
        if (proVivoSplashAdPlugin != null) {
            proVivoSplashAdPlugin.destroy();
        } else if (this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecryptor.decryptString(new byte[]{}, 90), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
