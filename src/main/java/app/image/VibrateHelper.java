/*
 * Vibrates the device for 200 ms using the context held by AppConfig.
 */
package app.image;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class VibrateHelper {
    public static void vibrate() {
        Context context = AppConfig.getInstance().getContext();
        // From API 23, a permission check runs first and any result other than granted (0) returns
        // silently; a null vibrator service is skipped and errors from vibrate are ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(StringDecryptor.decryptString(new byte[]{}, 84)) != 0) {
                return;
            }
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 113));
        if (vibrator != null) {
            try {
                vibrator.vibrate(200L);
            } catch (Throwable ignored) {
            }
        }
    }
}
