/*
 * Puts one splash-ad API in front of either a directly built UnifiedVivoSplashAdPlugin or an
 * instance of a class loaded through LightApp. The constructor chooses the source from
 * PluginLoader.isPluginEnabled(). Each method then calls plugin directly, or looks up a Method on
 * pluginClass by name and invokes it on pluginInstance. Reflective failures are logged through
 * VADLog and swallowed, so void calls do nothing and getPrice and getPriceLevel return -1001 and
 * an empty string.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginLoader;

import java.lang.reflect.Method;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SplashAdProxy {
    private UnifiedVivoSplashAdPlugin plugin;
    private Object pluginInstance;
    /**
     * Every reflective call in this class looks up its Method here, so each plugin-path method
     * requires both pluginClass and pluginInstance.
     */
    private Class pluginClass;
    private static final String TAG = StringDecoderB.decryptString(new byte[]{}, 238);

    public SplashAdProxy(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, StringDecryptor.decryptString(new byte[]{}, 132));
            try {
                // The constructor parameters are ordered Activity, listener, AdParams, and the
                // direct path on the else branch passes them in the same order.
                pluginInstance = pluginClass.getConstructor(Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class).newInstance(activity, unifiedVivoSplashAdListener, adParams);
                VADLog.d(TAG, StringDecryptor.decryptString(new byte[]{}, 52));
            } catch (Throwable e) {
                // If construction throws, pluginInstance stays null and every later method skips
                // the plugin path.
                VADLog.print(e);
            }
        } else {
            plugin = new UnifiedVivoSplashAdPlugin(activity, unifiedVivoSplashAdListener, adParams);
        }
    }

    public void destroy() {
        if (this.plugin != null) {
            plugin.destroy();
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                try {
                    // getDeclaredMethod with no parameter types matches only a no-argument method
                    // declared on pluginClass itself.
                    Method destroy = pluginClass.getDeclaredMethod(StringDecoderB.decryptString(new byte[]{}, 112));
                    destroy.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendWinNotification(int price) {
        if (this.plugin != null) {
            plugin.sendWinNotification(price);
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 202);
                try {
                    // getMethod searches public methods, inherited ones included, for an
                    // Integer.class parameter; price is autoboxed to Integer when passed to
                    // invoke.
                    Method sendWinNotification = pluginClass.getMethod(methodName, Integer.class);
                    sendWinNotification.invoke(pluginInstance, price);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendLossNotification(int price, int adn, int loss, String loseAd) {
        if (this.plugin != null) {
            plugin.sendLossNotification(price, adn, loss, loseAd);
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                try {
                    // All four values are forwarded positionally in the order price, adn, loss,
                    // loseAd, with the ints boxed to Integer.
                    Method sendLossNotification = pluginClass.getMethod(StringDecoderB.decryptString(new byte[]{}, 226), Integer.class, Integer.class, Integer.class, String.class);
                    sendLossNotification.invoke(pluginInstance, price, adn, loss, loseAd);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return plugin.getPrice();
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 138);
                try {
                    Method getPrice = pluginClass.getDeclaredMethod(methodName);
                    // Unboxing a null or non-Integer result throws inside the try, so the method
                    // falls through to -1001.
                    return (int) getPrice.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        // Fallback price when neither path produced a value.
        return -1001;
    }

    public String getPriceLevel() {
        if (this.plugin != null) {
            return plugin.getPriceLevel();
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 185);
                try {
                    Method getPriceLevel = pluginClass.getDeclaredMethod(methodName);
                    // A null return passes through this cast unchanged; only exceptions lead to
                    // the empty-string fallback.
                    return (String) getPriceLevel.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return "";
    }

    public void loadAd() {
        if (this.plugin != null) {
            plugin.loadAd();
        } else {
            if (pluginClass == null || pluginInstance == null) {
            } else {
                String methodName = StringDecryptor.decryptString(new byte[]{}, 230);
                try {
                    // Uses the same declared no-argument lookup as destroy and getPrice; a missing
                    // method raises NoSuchMethodException, which is logged below.
                    Method loadAd = pluginClass.getDeclaredMethod(methodName);
                    loadAd.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

}
