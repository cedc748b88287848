/*
 * Holds native ad data and views in two int-keyed SparseArrays plus one splash view. Every method
 * except the constructor is native, so the real logic lives outside Java. The two nested classes
 * each capture a manager together with the arguments a later step needs. That lets the work run
 * whenever a Runnable is executed, or whenever an OnCloseListener reports a close.
 */
package nativead;

import android.content.Context;
import android.support.util.INkIH9jk;
import android.util.SparseArray;

import com.adsdk.ads.nativead.NativeAd;
import com.adsdk.ads.nativead.NativeAdData;
import com.adsdk.ads.nativead.splash.NativeSplashView;
import com.adsdk.ads.nativead.view.NativeAdBaseView;
import com.adsdk.ads.nativead.view.OnCloseListener;
import com.adsdk.ads.session.AdContainer;
import com.adsdk.ads.session.AdSession;

import java.util.List;

import crypto.StringDecoderB;

public class NativeAdManager {

    /**
     * Built separately for each instance by StringDecoderB.decode from the byte array and key.
     * Because it is public and non-final, callers can reassign it.
     */
    public String TAG = StringDecoderB.decode(new byte[]{-50, -67, -38, -9, -124, -16, -119, -27, -128}, 163);
    /**
     * SparseArray maps int ids to values without boxing the keys. Both arrays start empty in the
     * constructor.
     */
    private SparseArray<NativeAdData> nativeDataArray;
    private SparseArray<NativeAdBaseView> nativeViewArray;
    /**
     * The constructor never assigns this field, so it stays null until something sets it, and
     * readers must allow for null.
     */
    private NativeSplashView nativeSplashView;

    static {
        // Runs once, when the class is first initialized, ahead of any instance being built.
        INkIH9jk.classes2Init0(127);
    }

    public NativeAdManager() {
        nativeDataArray = new SparseArray<NativeAdData>();
        nativeViewArray = new SparseArray<NativeAdBaseView>();
    }

    public native Object getNativeDataById(int id);

    public native void closeNativeAdById(int id);

    public native NativeAdBaseView getBaseNativeViewById(int id);

    public native void removeNativeData(int id);

    public native void putNativeData(int id, Object adNative);

    public native void putBaseNativeView(int id, NativeAdBaseView baseNativeView);

    public native void removeBaseNativeView(int id);

    public native void closeNativeAD(String tag);

    public native void showNatSplash(NativeAdData nativeData);

    //显示原生广告
    public native boolean dispatchNativeAd(AdSession adSession, AdContainer adContainer);

    /**
     * Private helpers used only within this class: a template-type test and two view-building
     * overloads, one for lists of sessions and ads and one for a single pair.
     */
    private native boolean isHwTemplateType(AdSession exBean);

    private native NativeAdBaseView getMsgViewByOpentype(Context context, List<AdSession> newExBeanList, List<NativeAd> ads);

    private native NativeAdBaseView getMsgViewByOpentype(Context context, AdSession adSession, NativeAd ad);

    private native void show(AdSession adSession, AdContainer adContainer, NativeAdBaseView nativeAdBaseView);

    public native boolean openEmbeddedAd(NativeAdData exBean, AdContainer adContainer);


    public native boolean closeEmbeddedAd(AdSession adSession);

    public native void eventCallBack(int sceneID, int eventID, Object param);

    /**
     * Its fields have exactly the types show takes. All four are fixed at construction and read
     * later, when run is called.
     */
    public static class ShowAdRunnable implements Runnable {
        public final NativeAdManager manager;
        public final AdSession adSession;
        public final AdContainer container;
        public final NativeAdBaseView view;

        static {
            INkIH9jk.classes2Init0(122);
        }

        public ShowAdRunnable(NativeAdManager manager, AdSession adSession, AdContainer container, NativeAdBaseView view) {
            this.manager = manager;
            this.adSession = adSession;
            this.container = container;
            this.view = view;
        }

        @Override
        public native void run();
    }

    /**
     * Binds one AdSession to a manager. Because both fields are final, the session a listener
     * reports on cannot change after creation.
     */
    public static class CloseListener implements OnCloseListener {
        public final NativeAdManager manager;
        public final AdSession adSession;

        static {
            INkIH9jk.classes2Init0(455);
        }

        public CloseListener(NativeAdManager manager, AdSession adSession) {
            this.manager = manager;
            this.adSession = adSession;
        }

        @Override
        public native void onClose();
    }
}
