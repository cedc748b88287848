/*
 * Decides once, at class load, whether the device counts as a tablet. It combines screen layout
 * size, smallest width, display diagonal and a system property read through reflection. tabletFlag
 * uses the layout, width and property checks only. The diagonal feeds just tabletCode, a
 * four-digit record of every check's outcome. If detection throws, the error is logged and the
 * fields keep their defaults, false and 0.
 */
package app.image;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class TabletDetector {

    public static volatile boolean tabletFlag;
    public static volatile int tabletCode;
    public static final String TAG;

    static {
        try {
            detectTablet();
        } catch (Throwable e) {
            // TAG is assigned only after detection, so this log call and those made inside
            // detectTablet pass a null tag.
            LogUtil.logError(TabletDetector.TAG, StringDecryptor.decryptString(new byte[]{}, 236), e);
        }
        TAG = StringDecoderB.decode(new byte[]{}, 188);
    }

    public static boolean isScreenLayoutLarge(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the size bits, so LARGE and XLARGE both pass.
        int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Deprecated
    public static boolean isTabletByDiagonal(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 175));
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dpi gives inches. For example, 1200 by 1920 px at 240 dpi gives 5 and
        // 8 inches, a diagonal of about 9.43, so the result is true.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double diagonalInches = Math.sqrt(x + y);
        LogUtil.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 114), metrics.widthPixels,
                metrics.heightPixels, x, y, diagonalInches);
        return diagonalInches >= 7.0;
    }

    public static void detectTablet() {
        Context context = AppConfig.getInstance().getContext();
        boolean layoutLarge = isScreenLayoutLarge(context);
        boolean widthTablet = isSmallestWidthTablet(context);
        boolean diagTablet = isTabletByDiagonal(context);
        boolean byProp = checkSystemProperty();
        tabletFlag = layoutLarge || widthTablet || byProp;

        // Each digit is 1 for true and 2 for false. For example, a large layout, width below 600
        // dp, diagonal of 7 inches or more and no property gives 1000 + 200 + 10 + 2 = 1212.
        tabletCode = (layoutLarge ? 1000 : 2000)
                + (widthTablet ? 100 : 200)
                + (diagTablet ? 10 : 20)
                + (byProp ? 1 : 2);
        LogUtil.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 194),
                tabletFlag, tabletCode);
        AppConfig.getInstance().getDeviceInfo();
    }

    public static boolean isSmallestWidthTablet(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        LogUtil.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 183), cfg.smallestScreenWidthDp);
        // 600 dp is the smallest-width threshold for a tablet.
        return cfg.smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        // Returns the value computed at class load; configuration changes do not refresh it.
        return tabletFlag;
    }

    public static boolean checkSystemProperty() {
        try {
            Class<?> systemProperties = Class.forName(StringDecryptor.decryptString(new byte[]{}, 141));
            Method get = systemProperties.getMethod(StringDecryptor.decryptString(new byte[]{}, 108), String.class, String.class);
            // Any reflection failure or missing class lands in the catch below and gives false.
            String key = (String) get.invoke(systemProperties, StringDecryptor.decryptString(new byte[]{}, 238), StringDecryptor.decryptString(new byte[]{}, 94));
            LogUtil.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 95), key);
            return StringDecoderB.decode(new byte[]{}, 217).equals(key);
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecryptor.decryptString(new byte[]{}, 184), e);
        }
        return false;
    }
}
