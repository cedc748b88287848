/*
 * Wraps an interstitial ad covering image and video loading, display, bidding price queries, win
 * and loss notifications and a media listener. The constructor picks a source once: the bundled
 * pluginObj when the plugin is disabled, or otherwise a reflectively built pluginInstance of a
 * runtime-loaded class. Every method prefers pluginObj. It falls back to reflection only when both
 * pluginClass and pluginInstance are set, and does nothing when neither path is available. The two
 * getters return sentinels in that case: an empty string for the price level and -1001 for the
 * price.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/* Uses the class loaded through LightApp when the plugin is enabled, otherwise the bundled SDK class. */
public class VivoInterstitialAdWrapper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 112);
    /**
     * Kept as a field only so the reflective branches can require it to be non-null alongside
     * pluginInstance.
     */
    private Class<?> pluginClass;
    private Object pluginInstance;
    private UnifiedVivoInterstitialAdPlugin pluginObj;

    public VivoInterstitialAdWrapper(Activity context, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        if (PluginLoader.isPluginEnabled()) {
            this.pluginClass = LightApp.getInstance().loadPluginClass(context, StringDecryptor.decryptString(new byte[]{}, 60));
            try {
                // getConstructor finds only a public constructor with exactly these parameter
                // types; a missing constructor or an exception inside it ends up in the catch
                // below.
                this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(context, params, listener);
                VADLog.d(TAG, StringDecryptor.decryptString(new byte[]{}, 30));
                return;
            } catch (Throwable e) {
                // On failure pluginObj is also left null, so all later calls either do nothing or
                // return their sentinel values.
                VADLog.print(e);
                return;
            }
        }
        this.pluginObj = new UnifiedVivoInterstitialAdPlugin(context, params, listener);
    }

    public void loadAd() {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.loadAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 191), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.showAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // showAd takes no arguments, unlike showVideoAd below, which passes an Activity.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecryptor.decryptString(new byte[]{}, 126), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showVideoAd(Activity activity) {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.showVideoAd(activity);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String myMethodName = StringDecryptor.decryptString(new byte[]{}, 151);
            try {
                // The method is matched by name and a single Activity parameter; the activity is
                // passed through unchanged, even if it is null.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public String getPriceLevel() {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            return unifiedVivoInterstitialAdPlugin.getPriceLevel();
        }
        if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // A non-String result makes the cast throw a ClassCastException, which is caught
                // and leads to the empty-string return; a null result is returned as null.
                return (String) ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 155), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Reached when neither object is usable or the reflective call failed.
        return "";
    }

    public int getPrice() {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            return unifiedVivoInterstitialAdPlugin.getPrice();
        }
        if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // Unboxing a null result throws a NullPointerException, and catching Throwable
                // sends it to the -1001 fallback as well; for example, a returned Integer 500
                // gives 500, while null gives -1001.
                return ((Integer) ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 20), null, null)).intValue();
            } catch (Throwable e) {
                VADLog.print(e);
            }
        }
        // Sentinel price used when no price can be read, distinct from ordinary non-negative
        // prices.
        return -1001;
    }

    public void sendWinNotification(int price) {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.sendWinNotification(price);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String myMethodName = StringDecryptor.decryptString(new byte[]{}, 111);
            try {
                // Declared as Integer.TYPE, so the lookup matches a method with a primitive int
                // parameter; the boxed argument is unboxed by reflection.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(price)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int lossWinPrice, int winCalculatePrice, int secondPrice, String extInfo) {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.sendLossNotification(lossWinPrice, winCalculatePrice, secondPrice, extInfo);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String myMethodName = StringDecoder.decode(new byte[]{}, 225);
            try {
                // The parameter types must match the order of the arguments exactly: three
                // primitive ints, then a String; extInfo is forwarded as given.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, new Object[]{Integer.valueOf(lossWinPrice), Integer.valueOf(winCalculatePrice), Integer.valueOf(secondPrice), extInfo});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener listener) {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.setMediaListener(listener);
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            String myMethodName = StringDecoder.decode(new byte[]{}, 77);
            try {
                // The listener is forwarded as declared type MediaListener, so the loaded class
                // must declare the parameter as that exact type.
                ReflectUtils.invokeMethod(this.pluginInstance, myMethodName, new Class[]{MediaListener.class}, new Object[]{listener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadVideoAd() {
        UnifiedVivoInterstitialAdPlugin unifiedVivoInterstitialAdPlugin = this.pluginObj;
        if (unifiedVivoInterstitialAdPlugin != null) {
            unifiedVivoInterstitialAdPlugin.loadVideoAd();
        } else if (this.pluginClass != null && this.pluginInstance != null) {
            try {
                // Video loading is a separate entry point from loadAd, and each follows the same
                // dispatch order.
                ReflectUtils.invokeMethod(this.pluginInstance, StringDecoder.decode(new byte[]{}, 162), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
