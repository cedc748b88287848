/*
 * Wraps a floating-icon ad, forwarding load, show, sized show and destroy either to the bundled
 * SDK object or to an instance of a runtime-loaded class. The constructor sets exactly one of
 * plugin and pluginInstance, or neither if reflective creation fails. The loaded class is kept
 * only in a local variable, so the reflective branches test pluginInstance alone. Any exception
 * from a reflective call is logged and swallowed, so callers get no signal that the call did not
 * happen.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/* Uses the class loaded through LightApp when the plugin is enabled, otherwise the bundled SDK class. */
public class VivoFloatIconAdWrapper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 117);
    private UnifiedVivoFloatIconAdPlugin plugin;
    private Object pluginInstance;

    /**
     * The runtime class must accept (Activity, AdParams, UnifiedVivoFloatIconAdListener) in this
     * order, the same arguments the bundled constructor receives at the end.
     */
    public VivoFloatIconAdWrapper(Activity context, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            Class<?> pluginClass = LightApp.getInstance().loadPluginClass(context, StringDecoder.decode(new byte[]{}, 113));
            try {
                this.pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}, new Object[]{context, params, listener});
                VADLog.d(TAG, StringDecryptor.decryptString(new byte[]{}, 251));
                return;
            } catch (Throwable e) {
                // Failure returns without building the bundled object, so plugin and
                // pluginInstance both stay null and every method below becomes a no-op.
                VADLog.print(e);
                return;
            }
        }
        this.plugin = new UnifiedVivoFloatIconAdPlugin(context, params, listener);
    }

    public void loadAd() {
        UnifiedVivoFloatIconAdPlugin unifiedVivoFloatIconAdPlugin = this.plugin;
        if (unifiedVivoFloatIconAdPlugin != null) {
            unifiedVivoFloatIconAdPlugin.loadAd();
        } else if (this.pluginInstance != null) {
            try {
                // No-argument call: null parameter types and null arguments tell ReflectUtils to
                // look up a zero-parameter method.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecryptor.decryptString(new byte[]{}, 229), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        UnifiedVivoFloatIconAdPlugin unifiedVivoFloatIconAdPlugin = this.plugin;
        if (unifiedVivoFloatIconAdPlugin != null) {
            unifiedVivoFloatIconAdPlugin.showAd(activity);
        } else if (this.pluginInstance != null) {
            String myMethodName = StringDecoder.decode(new byte[]{}, 202);
            try {
                // The method is looked up by name plus a single Activity parameter, so an overload
                // with other parameters would not match.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * On the bundled path this maps to the three-argument showAd overload, and on the runtime path
     * to a method taking (Activity, int, int).
     */
    public void showAdWithSize(Activity activity, int width, int height) {
        UnifiedVivoFloatIconAdPlugin unifiedVivoFloatIconAdPlugin = this.plugin;
        if (unifiedVivoFloatIconAdPlugin != null) {
            unifiedVivoFloatIconAdPlugin.showAd(activity, width, height);
        } else if (this.pluginInstance != null) {
            String myMethodName = StringDecoder.decode(new byte[]{}, 88);
            try {
                // The values are boxed for the argument array but declared as Integer.TYPE, so the
                // lookup matches primitive int parameters; for example, a width of 200 and a
                // height of 200 arrive as ints.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, new Object[]{activity, Integer.valueOf(width), Integer.valueOf(height)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        UnifiedVivoFloatIconAdPlugin unifiedVivoFloatIconAdPlugin = this.plugin;
        if (unifiedVivoFloatIconAdPlugin != null) {
            unifiedVivoFloatIconAdPlugin.destroy();
        } else if (this.pluginInstance != null) {
            try {
                // Like the other reflective branches, a failure here is logged only, and the
                // wrapper keeps its reference to the instance.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 170), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
