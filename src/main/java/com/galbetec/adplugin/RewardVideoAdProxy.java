/*
 * Puts one reward-video API in front of either a directly built UnifiedVivoRewardVideoAdPlugin or
 * an instance of a class loaded through LightApp. The constructor chooses the source from
 * PluginLoader.isPluginEnabled(). Every method then checks plugin first and calls it directly.
 * Otherwise it reaches pluginInstance by method name, through ReflectUtils or through a Method
 * looked up on pluginClass. Exceptions on the reflective path are logged and swallowed, so void
 * calls become no-ops and the getters return fallback values.
 */
package com.galbetec.adplugin;

import android.app.Activity;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Method;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class RewardVideoAdProxy {
    /**
     * Set only on the direct path; it stays null when plugin loading is enabled.
     */
    private UnifiedVivoRewardVideoAdPlugin plugin;
    private Object pluginInstance;
    /**
     * Kept so showAd and loadAd can look up declared methods on it; it remains null on the direct
     * path.
     */
    private Class pluginClass;

    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 224);

    public RewardVideoAdProxy(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener splashAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context, StringDecoderB.decryptString(new byte[]{}, 155));
            try {
                // The constructor is matched by the exact parameter types Context, AdParams and
                // UnifiedVivoRewardVideoAdListener, and the same listener object is handed over on
                // both paths. If loadPluginClass returns null, the resulting NullPointerException
                // lands in the catch below.
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class).newInstance(context, adParams, splashAdListener);
                VADLog.d(TAG, StringDecoderB.decryptString(new byte[]{}, 245));
            } catch (Throwable e) {
                // Because Throwable is caught, linkage errors are absorbed too, and pluginInstance
                // stays null for every later call.
                VADLog.print(e);
            }
        } else {
            plugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, splashAdListener);
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        } else {
            if (pluginInstance != null) {
                try {
                    // Called with null types and arguments, matching a no-argument method on the
                    // loaded instance.
                    ReflectUtils.invokeMethod(pluginInstance, StringDecoderB.decryptString(new byte[]{}, 174), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /**
     * The price is boxed into the argument array but declared as int.class, so the lookup uses the
     * primitive parameter type.
     */
    public void sendWinNotification(int ecpm) {
        if (plugin != null) {
            plugin.sendWinNotification(ecpm);
        } else {
            if (pluginInstance != null) {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 179);
                try {
                    // Call the plugin method using reflection with the provided parameters
                    ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class}, new Object[]{ecpm});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendLossNotification(int winEcpm, int lossReason, int adnId, String token) {
        if (plugin != null) {
            plugin.sendLossNotification(winEcpm, lossReason, adnId, token);
        } else {
            if (pluginInstance != null) {
                String methodName = StringDecoderB.decryptString(new byte[]{}, 40);
                try {
                    // The type array lists the parameters in the same order as args: winEcpm,
                    // lossReason, adnId, token.
                    Class<?>[] paramTypes = new Class[]{int.class, int.class, int.class, String.class};
                    Object[] args = new Object[]{winEcpm, lossReason, adnId, token};
                    ReflectUtils.invokeMethod(pluginInstance, methodName, paramTypes, args);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd(Activity activity) {
        if (plugin != null) {
            plugin.showAd(activity);
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                try {
                    // getDeclaredMethod only finds methods declared on pluginClass itself, not
                    // inherited ones, so a method that exists only in a superclass lands in the
                    // catch.
                    Method showAd = pluginClass.getDeclaredMethod(StringDecryptor.decryptString(new byte[]{}, 229), Activity.class);
                    showAd.invoke(pluginInstance, activity);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (plugin != null) {
            plugin.setMediaListener(mediaListener);
        } else {
            if (pluginInstance != null) {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 181);
                try {
                    Class<?>[] paramTypes = new Class[]{MediaListener.class};
                    Object[] args = new Object[]{mediaListener};
                    // The listener is passed through unchanged; nothing is stored here, so it must
                    // be set on each proxy separately.
                    ReflectUtils.invokeMethod(pluginInstance, methodName, paramTypes, args);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public int getPrice() {
        if (plugin != null) {
            return plugin.getPrice();
        } else {
            if (pluginInstance != null) {
                try {
                    Object result = ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptString(new byte[]{}, 83), null, null);
                    // The cast unboxes the returned Integer; a null or non-Integer result throws,
                    // is caught, and falls through to -1001.
                    return (int) result;
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        // Fallback price for every case without a real answer, such as a failed construction, a
        // missing instance or a reflective exception.
        return -1001;
    }

    public String getPriceLevel() {
        if (plugin != null) {
            return plugin.getPriceLevel();
        } else {
            if (pluginInstance != null) {
                try {
                    Object result = ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptString(new byte[]{}, 24), null, null);
                    // A null result passes through this cast, so callers can receive null as well
                    // as the empty-string fallback.
                    return (String) result;
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return "";
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                try {
                    // Like showAd, this needs both pluginClass and pluginInstance, and it looks up
                    // a declared no-argument method.
                    Method method = pluginClass.getDeclaredMethod(StringDecoderB.decryptString(new byte[]{}, 61));
                    method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }

    }
}
