package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

import app.crypto.StringDecoderB;

/**
 * description:  持有 ShowListener 的弱引用，防止内存泄露
 */
public class WeakShowListener<T extends DialogInterface.OnShowListener>  implements DialogInterface.OnShowListener{

    protected WeakReference<T> listenerRef;

    public WeakShowListener(T listener) {
        listenerRef = new WeakReference<T>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        } catch (Throwable e) {
            String message = StringDecoderB.decode(new byte[]{}, 31) + e.getMessage();
            VADLog.e(StringDecoderB.decode(new byte[]{}, 210), message);
        }
    }
}
