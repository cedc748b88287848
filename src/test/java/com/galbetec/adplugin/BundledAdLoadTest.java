package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.server.AdServerStandIn;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The bundled ad formats, loaded through com.galbetec's proxies after the SDK's init. */
@RunWith(RobolectricTestRunner.class)
public class BundledAdLoadTest {
    /** The codes of the failures the listeners heard, in order. */
    private final List<Integer> failures = new ArrayList<>();
    private int positions;

    /** The next load's params, on the position "p0", "p1", ... */
    private AdParams next() {
        return new AdParams.Builder("p" + positions++).build();
    }

    /** A listener of {@code type} that records each failure's code and ignores the rest. */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (args != null && args[0] instanceof VivoAdError) {
                failures.add(((VivoAdError) args[0]).getCode());
            } else if (args != null && args[0] instanceof AdError) {
                failures.add(((AdError) args[0]).getErrorCode());
            }
            return null;
        }));
    }

    /**
     * After the SDK's init each proxy's load sends its position's request through the SDK's loader
     * to the ad server; the answer's state and ad list sit under one blanked key, so the parser
     * fails it (40216) and the format's listener hears that.
     */
    @Test
    public void eachProxyLoadReachesTheServerAndHearsTheParsersFailure() throws Exception {
        AdServerStandIn server = AdServerStandIn.shared();
        // The bundled SDK's init, as AdSdkManager.init3 runs it with no plugin (init3 itself answers
        // at once once any test started it, see AdSdkManagerTest).
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Runnable[] loads = {
                () -> new RewardVideoAdProxy(activity, next(), listener(UnifiedVivoRewardVideoAdListener.class)).loadAd(),
                () -> new VivoBannerAdWrapper(activity, next(), listener(UnifiedVivoBannerAdListener.class)).loadAd(),
                () -> new VivoInterstitialAdWrapper(activity, next(), listener(UnifiedVivoInterstitialAdListener.class)).loadAd(),
                () -> new VivoInterstitialAdWrapper(activity, next(), listener(UnifiedVivoInterstitialAdListener.class)).loadVideoAd(),
                () -> new SplashAdProxy(activity, listener(UnifiedVivoSplashAdListener.class), next()).loadAd(),
                () -> {
                    VivoSplashAdWrapper splash = new VivoSplashAdWrapper();
                    splash.init(activity, listener(ProVivoSplashAdListener.class), next());
                    splash.loadAd();
                },
                () -> new VivoNativeExpressAdWrapper(activity, next(), listener(UnifiedVivoNativeExpressAdListener.class)).loadAd(),
                () -> new NativeAdLoader(activity, next(), listener(ProVivoNativeAdListener.class)).loadAd(),
                () -> new NativeAdProxy(activity, new NativeAdParams(next().getPositionId()), listener(NativeAdListener.class)).loadAd(),
                () -> new VivoFloatIconAdWrapper(activity, next(), listener(UnifiedVivoFloatIconAdListener.class)).loadAd(),
        };

        for (int i = 0; i < loads.length; i++) {
            loads[i].run();
            for (int wait = 0; wait < 250 && failures.size() <= i; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Map<String, String> sent;
            synchronized (server.requests) {
                sent = server.requests.get(server.requests.size() - 1);
            }
            assertEquals("p" + i, sent.get("positionId"));
            assertEquals(i + 1, failures.size());
            assertEquals(40216, (int) failures.get(i));
        }
    }
}
