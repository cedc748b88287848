/*
 * A Binder interface for registering an IEncryptCallback with a remote service. asInterface turns
 * an IBinder into an IAntiCheat. It prefers an implementation in the same process and otherwise
 * wraps the binder in AntiCheatProxy, whose registerCallback marshals the callback and sends
 * transaction 1.
 */
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import crypto.StringDecoderB;

public interface IAntiCheat extends IInterface {

    abstract class AntiCheatStub extends Binder implements  IAntiCheat {
        public static IAntiCheat asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface local = obj.queryLocalInterface(StringDecoderB.decryptString(new byte[]{}, 184));
                // A local object is used directly only if it implements IAntiCheat; any other
                // binder gets a new proxy on each call.
                return (IAntiCheat)(local != null && local instanceof IAntiCheat?(IAntiCheat)local: new AntiCheatProxy(obj));
            }
        }

        public static class AntiCheatProxy implements  IAntiCheat {
            private IBinder remote;

            public AntiCheatProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerCallback(IEncryptCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoderB.decryptString(new byte[]{}, 61));
                    // The callback's binder is written so the remote side can call back into this
                    // process; a null callback is written as a null binder.
                    data.writeStrongInterface(callback);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void registerCallback(IEncryptCallback callback) throws RemoteException;
}
