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

/** Receives pay and top-up outcomes from old service apps. */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String message, String signType, String sign) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String message, String signType, String sign) throws RemoteException;

    /** The local binder of the interface. */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, else null. */
        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
