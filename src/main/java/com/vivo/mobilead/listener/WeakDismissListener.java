/*
 * Forwards dialog dismiss events to a listener reached only through a weak reference, so the
 * dialog does not keep it alive. After the listener is collected, dismissals do nothing. Anything
 * the listener throws is caught and logged instead of reaching the dialog.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

import app.crypto.StringDecoderB;

/**
 * description:  持有 DismissListener 的弱引用，防止内存泄露
 */
public class WeakDismissListener<T extends DialogInterface.OnDismissListener>  implements DialogInterface.OnDismissListener{

    protected WeakReference<T> listenerRef;

    public WeakDismissListener(T listener) {
        listenerRef = new WeakReference<T>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable e) {
            String message = StringDecoderB.decode(new byte[]{}, 31) + e.getMessage();
            VADLog.e(StringDecoderB.decode(new byte[]{}, 210), message);
        }
    }
}
