/*
 * Gives callers one native-ad type whether ads come from a plugin class loaded at run time or from
 * a directly built VivoNativeAdPlugin. The constructor checks PluginLoader.isPluginEnabled() once
 * and fills at most one of the two fields. loadAd then forwards to whichever field is set.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import app.crypto.StringDecoderB;

public class NativeAdProxy {
    /**
     * Non-null only when plugin loading is disabled, and loadAd checks it before pluginInstance.
     */
    private VivoNativeAdPlugin plugin;
    private Object pluginInstance;
    private static final String TAG = StringDecoderB.decryptString(new byte[]{}, 150);

    public NativeAdProxy(Activity activity, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecoderB.decryptString(new byte[]{}, 72));
            try {
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class}, new Object[]{activity, nativeAdParams, nativeAdListener});
                VADLog.d(NativeAdProxy.TAG, StringDecoderB.decryptString(new byte[]{}, 88));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            plugin = new VivoNativeAdPlugin(activity, nativeAdParams, nativeAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else {
            if (pluginInstance == null) {
            } else {
                try {
                    // The method is called with no parameter types or arguments, and failures are
                    // logged rather than rethrown.
                    ReflectUtils.invokeMethod(pluginInstance, StringDecoderB.decryptString(new byte[]{}, 17), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
