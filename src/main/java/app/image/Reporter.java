/*
 * Delay, timeout and name checks that share fail(): a positive or non-empty input calls fail, yet
 * each path that returns gives false or null, and buildIntent builds on checkTimeout.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class Reporter {
    public static final String TAG = StringDecryptor.decryptString(new byte[]{}, 168);

    public static void fail() {
        synchronized (Reporter.class) {
            AppConfig.getInstance().getContext();
            StringDecoderB.decode(new byte[]{}, 104);
        }
    }

    public static boolean checkDefault() {
        return checkDelay(8L);
    }

    public static long getDefaultDelay() {
        return 15L;
    }

    /**
     * Zero or negative input returns false before fail runs; otherwise fail runs and false is
     * still returned.
     */
    public static boolean checkDelay(long j) {
        if (j <= 0) {
            return false;
        }
        fail();
        return false;
    }

    public static boolean checkTimeout(long j) {
        if (j <= 0) {
            return false;
        }
        fail();
        return false;
    }

    public static String validateName(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        fail();
        return null;
    }

    public static Intent buildIntent(Context context, String str, long j) {
        Intent intent;
        // Because checkTimeout never returns true, the else branch is not reached and the method
        // returns null.
        if (TextUtils.isEmpty(str) || !checkTimeout(j)) {
            intent = null;
        } else {
            throw null;
        }
        return intent;
    }
}
