/*
 * Works out a name for the app's Linux user id and stores it on a DeviceInfo. The id is first
 * parsed from a shell command's output; failing that, it comes from the application info of the
 * shared context. The id then becomes a name, either through a format pattern or, on API 27 and
 * below, through a system service reached by reflection. Shell commands run through execCommand,
 * which collects output with readStream.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

public final class UidInfoCollector {
    private static String queryUidName() {
        int uid = 0;
        try {
            // The id stays 0 unless the cut-out text is all digits, and 0 later means there is no
            // usable id.
            String userInfo = execCommand(StringDecoderB.decode(new byte[]{-122, -25, -109, -77, -100, -20, -98, -15, -110, -67, -50, -85, -57, -95, -114, -19, -118, -8, -105, -30, -110}, 229));
            if (!TextUtils.isEmpty(userInfo)) {
                int index = userInfo.lastIndexOf(StringDecoderB.decode(new byte[]{}, 147));
                int index2 = userInfo.lastIndexOf(StringDecoderA.decode(new byte[]{}, 98));
                if (index >= 0) {
                    // Starts four characters past the last marker and ends at the second marker,
                    // or at the end when that marker is absent or at position 0. For example, a
                    // marker at 10 with no second marker gives the text from 14 to the end, with
                    // the decoded pattern removed.
                    String uidstr = userInfo.substring(index + 4, index2 > 0 ? index2 : userInfo.length()).replaceAll(StringDecoderB.decode(new byte[]{}, 129), "");
                    if (isNumeric(uidstr)) {
                        // A digit string too long for an int throws here, and the catch leaves the
                        // id at 0.
                        uid = Integer.valueOf(uidstr);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return formatUidName(uid);
    }

    private static String formatUidName(int uid) {
        // Application ids count from 10000, so uid 10123 gives 123.
        int appId = uid - 10000;
        // Above API 27 the name comes only from the format pattern.
        if (Build.VERSION.SDK_INT > 27) {
            return String.format(Locale.CHINA, StringDecoderA.decode(new byte[]{}, 207), appId);
        } else {
            try {
                Class<?> activityManager = Class.forName(StringDecoderA.decode(new byte[]{}, 177));
                Field iam = activityManager.getDeclaredField(StringDecoderB.decode(new byte[]{}, 47));
                if (!iam.isAccessible()) {
                    iam.setAccessible(true);
                }
                Object instance = iam.get(null);
                if (instance != null) {
                    Class<?> iamClass = instance.getClass();
                    Method getProcessNames = iamClass.getMethod(StringDecoderB.decode(new byte[]{}, 70), int.class);
                    if (getProcessNames != null) {
                        if (!getProcessNames.isAccessible()) {
                            getProcessNames.setAccessible(true);
                        }
                        Object processInfo = getProcessNames.invoke(instance, uid);
                        if (processInfo != null) {
                            Field processName = processInfo.getClass().getDeclaredField(StringDecoderB.decode(new byte[]{}, 70));
                            if (!processName.isAccessible()) {
                                processName.setAccessible(true);
                            }
                            return (String) processName.get(processInfo);
                        }
                    }
                }
            } catch (Exception e) {
                return String.format(Locale.CHINA, StringDecoderA.decode(new byte[]{}, 120), appId);
            }
        }
        // This line is reached when the static field or the method's result is null. Only an
        // exception switches to the format-pattern name.
        return null;
    }

    private static String readStream(BufferedInputStream reader) {
        byte[] byteB = new byte[512];
        int len;
        StringBuilder sb = new StringBuilder();
        try {
            // Reads in 512-byte chunks and stops after the first read shorter than a full buffer.
            // Bytes are decoded with the platform default charset.
            while ((len = reader.read(byteB)) > 0) {
                sb.append(new String(byteB, 0, len));
                if (len < byteB.length) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    private static String execCommand(String command) {
        Process p = null;
        BufferedInputStream stdin = null;
        try {
            p = Runtime.getRuntime().exec(command);
            stdin = new BufferedInputStream(p.getInputStream());
            // Waits for the process to exit before reading. Any exception returns null, and the
            // finally block closes the stream and destroys the process.
            p.waitFor();
            return readStream(stdin);
        } catch (Exception ignored) {
        } finally {
            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    /**
     * Sets the uid name only when a name was found and a second command gave non-empty output. The
     * split parts are only counted, not stored, and any exception leaves deviceInfo unchanged.
     */
    public static void reportUid(DeviceInfo deviceInfo) {
        try {
            String name = queryUidName();
            if (TextUtils.isEmpty(name)) {
                return;
            }

            String raw = execCommand(StringDecoderB.decode(new byte[]{}, 95));
            if (TextUtils.isEmpty(raw)) {
                return;
            }

            String[] values = raw.split(StringDecoderA.decode(new byte[]{}, 18));
            if (values.length <= 0) {
                return;
            }

            deviceInfo.setUidName(name);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the same checks as reportUid, but with its own decoded command and separator.
     */
    private static void reportUidFallback(DeviceInfo deviceInfo) {
        try {
            String name = queryUidName();
            if (TextUtils.isEmpty(name)) {
                return;
            }

            String raw = execCommand(StringDecoderB.decode(new byte[]{}, 152));
            if (TextUtils.isEmpty(raw)) {
                return;
            }

            String[] values = raw.split(StringDecoderA.decode(new byte[]{}, 14));
            if (values.length <= 0) {
                return;
            }

            deviceInfo.setUidName(name);
        } catch (Exception ignored) {
        }
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, and overflow is left to the caller's
     * Integer.valueOf.
     */
    private static boolean isNumeric(String val) {
        if (val == null || val.length() == 0) {
            return false;
        }
        for (int i = 0; i < val.length(); i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
