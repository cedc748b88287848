/*
 * Stand-in for an interface of the service app's AIDL services (the service app, which signs in
 * and pays, is not part of the project). Its Stub works inside one process only: a binder from
 * another process gives no interface.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Receives single-player pay outcomes from old service apps. */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String orderNo, boolean success, String message, String signType, String sign) throws RemoteException;

    /** The local binder of the interface. */
    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, else null. */
        public static ISinglePayCallBack asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISinglePayCallBack ? (ISinglePayCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
