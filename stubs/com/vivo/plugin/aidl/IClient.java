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

/** The game's end that the service app sends commands back to. */
public interface IClient extends IInterface {
    void doCommandCallback(int commandKey, String value) throws RemoteException;

    /** The local binder of the interface. */
    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, else null. */
        public static IClient asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IClient ? (IClient) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
