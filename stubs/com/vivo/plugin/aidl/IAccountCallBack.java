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

/** Receives sign-in outcomes from old service apps. */
public interface IAccountCallBack extends IInterface {
    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    void loginResult(String name, String uid, String loginName) throws RemoteException;

    /** The local binder of the interface. */
    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, else null. */
        public static IAccountCallBack asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
