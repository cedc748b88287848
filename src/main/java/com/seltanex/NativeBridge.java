/*
 * Holds only static native methods that take strings, ints and floats, plus a ResponseCallback
 * interface. Its onResponse receives an int code, an event id and a JSON string. The only method
 * that accepts a ResponseCallback is O0O0ooOO. When the class loads, the static initializer calls
 * INkIH9jk.classes2Init0 with a fixed argument.
 */
package com.seltanex;

import android.support.util.INkIH9jk;

public class NativeBridge {
    /**
     * Callers implement this interface; json arrives as a plain String, and parsing it is left to
     * the implementation.
     */
    public interface ResponseCallback {
        void onResponse(int responseCode, String eventId, String json);
    }

    /**
     * No Java statement in this class assigns this field; it is a single static slot shared across
     * the whole class.
     */
    private static ResponseCallback responseCallback;

    static {
        INkIH9jk.classes2Init0(67);
    }

    public native static void BlBvsHTsvTURY();

    public native static void XoSI();

    public native static void ZpTipGNJ();

    public native static void gAmKRi();

    public native static void GHpqKjqJzHIx(String channelId);

    public native static void MYsGDWiYmwGpZTGpUMy(String key, String value);

    public native static void HCqfpkUPibguF(String eventName, String key, String value, String extra);

    public native static void OUyJxR(String eventName, int count, float value);

    public native static void dupqDXINFnIJxWBVCHkc(String eventName, int count, float value);

    public native static void xnIlLPboTDUWFycFkBFr(String category, String action, String label, float value, String extra1, String extra2, String extra3);

    public native static void ulzLJkoJUPSxLJ();

    public native static void uCVzyZHcvXcYPZVfRbd(String action, String type, String level, String extra);

    public native static void O0O0ooOO(ResponseCallback responseCallback);

    public native static void iDhRkYk(int level);

    public native static void fskXjVgVfzvFLclTo(String levelKey, String userId, float score);

    public native static void rzqVRVEVppHInjGb(String levelKey, String userId, float amount);

    public native static void ikLetE(String levelKey, int count, float amount);

    public native static void zdlzivkO(String key, float value);

    public native static void eWqvBKOGLiAEY(String tag);

    public native static void QpzZIjwyek(int levelCount, String difficulty, String extra);

    public native static void xZPTnRXppT();

    /**
     * Of these methods, only this one takes two ints and a reason string.
     */
    public native static void SijmCtcEJJo(int code, String reason, int status);
}
