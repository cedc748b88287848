/*
 * Lets a broadcast switch the SDK's log output on or off on vivo devices. registerLogReceiver
 * attaches a new receiver to the application context for one action. When that action arrives,
 * onReceive reads a system flag through isSystemFlagEnabled and pushes the result into both VADLog
 * and VOpenLog. The flag is looked up by reflection on a class and static method named at runtime,
 * and any failure counts as disabled.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.ThrowableUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.lang.reflect.Method;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import vivo.util.VLog;

public class LogControlReceiver extends BroadcastReceiver {
    /**
     * Returns false on non-vivo devices and on any Throwable from the reflective lookup, which is
     * logged through VLog and swallowed.
     */
    public static boolean isSystemFlagEnabled() {
        try {
            if (!SystemUtils.isVivoPhone()) {
                return false;
            }

            // static (String, String) lookup resolved by reflection, compared with the expected flag value
            Class<?> s = Class.forName(StringDecoderB.decryptString(new byte[]{}, 54));
            Method m = s.getMethod(StringDecoderB.decryptString(new byte[]{}, 181), String.class, String.class);
            String flag = StringDecryptor.decryptString(new byte[]{}, 17);
            // TextUtils.equals accepts a null result from the invoked method, which then yields
            // false.
            return TextUtils.equals(flag, (String) m.invoke((Object) null, StringDecoderB.decryptString(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 244)));
        } catch (Throwable e) {
            String exInfo = StringDecryptor.decryptString(new byte[]{}, 177) + ThrowableUtil.getExceptionInfo(e);
            VLog.e(StringDecoderB.decryptString(new byte[]{}, 248), exInfo);
            return false;
        }
    }

    public static boolean registerLogReceiver(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                if (!SystemUtils.isVivoPhone()) {
                    return false;
                } else {
                    // Registering on the application context ties the receiver to the application
                    // rather than the passed component; each call adds another receiver instance.
                    Context appContext = context.getApplicationContext();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecryptor.decryptString(new byte[]{}, 242));
                    // From API 26 the overload taking a flags argument is used; older releases
                    // only have the two-argument form.
                    if (Build.VERSION.SDK_INT >= 26) {
                        appContext.registerReceiver(new LogControlReceiver(), filter, 2);
                    } else {
                        appContext.registerReceiver(new LogControlReceiver(), filter);
                    }

                    return true;
                }
            } catch (Throwable e) {
                String exInfo = StringDecryptor.decryptString(new byte[]{}, 223) + ThrowableUtil.getExceptionInfo(e);
                VLog.e(StringDecoderB.decryptString(new byte[]{}, 197), exInfo);
                return false;
            }
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            // Any other action leaves the log switches unchanged.
            if (!TextUtils.equals(StringDecryptor.decryptString(new byte[]{}, 158), action)) {
                return;
            }

            boolean flagEnabled = isSystemFlagEnabled();

            String adLogTag = StringDecoderB.decryptString(new byte[]{}, 15);

            try {
                VADLog.i(adLogTag, StringDecoderB.decryptString(new byte[]{}, 119) + flagEnabled);
                VADLog.setLogCtrlOpen(flagEnabled);
                VOpenLog.setLogCtrlOpen(flagEnabled);
            } catch (Throwable ignoreTagSet) {
                return;
            }

            String openLogTag = StringDecoderB.decryptString(new byte[]{}, 63);

            try {
                VADLog.i(openLogTag, StringDecoderB.decryptString(new byte[]{}, 155) + flagEnabled);
            } catch (Throwable ignoreOpenLog) { }

        } catch (Throwable ignore) { }
    }
}
