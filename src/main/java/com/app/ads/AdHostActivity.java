/*
 * Activity whose creation, back handling and view setup are all native methods; the public fields
 * hold the layouts, image view, banner and ad objects those methods work on, and adCount starts at
 * zero.
 */
package com.app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.support.util.INkIH9jk;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.YLVmYFAoXLi.XGdG.nativead.NativeAdImpl;
import com.app.consent.ui.BannerAdView;
import com.rlrgof.CountdownTextView;

public class AdHostActivity extends Activity {
    public static final String TAG = "byjfxp";
    public LinearLayout adRootLayout;
    public ImageView adImageView;
    public LinearLayout adContainer;
    public BannerAdView adBanner;
    public NativeAdImpl adController;
    public CountdownTextView adConfig;
    public int adCount = 0;

    static {
        // Registers the native method bodies of this class
        INkIH9jk.classes2Init0(347);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    /**
     * Declared final, so a subclass cannot replace the view setup.
     */
    public final native void initAdViews();
}
