/*
 * Loads native ads through either a class loaded from the plugin or the bundled
 * ProVivoNativeAdPlugin. The choice follows PluginLoader's mode at construction and is not
 * revisited, and loadAd dispatches to whichever object was created.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class NativeAdLoader {
    private static final String TAG = StringDecryptor.decryptString(new byte[]{},18);
    private ProVivoNativeAdPlugin nativePlugin;
    private Object pluginInstance;
    private Class pluginClass;

    public NativeAdLoader(Context context, AdParams params, ProVivoNativeAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            // If the class cannot be loaded or its constructor taking Context, AdParams and
            // ProVivoNativeAdListener fails, the Throwable is only logged. pluginInstance then
            // stays null, so loadAd later does nothing.
            pluginClass = LightApp.getInstance().loadPluginClass(context,StringDecryptor.decryptString(new byte[]{},121));
            try {
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class).newInstance(context, params, listener);
                VADLog.d(TAG, StringDecryptor.decryptString(new byte[]{},164));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            nativePlugin = new ProVivoNativeAdPlugin(context, params, listener);
        }
    }

    public void loadAd() {
        if (nativePlugin != null) {
            nativePlugin.loadAd();
        } else {
            if (pluginClass == null || pluginInstance == null) {
                return;
            }
            try {
                // Calls the instance's no-argument load method by name; null parameter types and
                // arguments mean an empty call.
                ReflectUtils.invokeMethod(pluginInstance, StringDecoderB.decryptString(new byte[]{},165), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
