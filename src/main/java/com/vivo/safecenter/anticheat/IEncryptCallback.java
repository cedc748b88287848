/*
 * A Binder interface through which a remote party delivers an int code and a result string. On the
 * receiving side, EncryptCallbackStub attaches itself under a descriptor, and onTransact unpacks
 * transaction 1 into encryptCallBack, which subclasses implement. On the sending side,
 * EncryptCallbackProxy writes the same int-then-string layout and transacts with the same code.
 * asInterface returns the local stub when the binder lives in this process and a proxy otherwise.
 */
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public interface IEncryptCallback extends IInterface {

    abstract class EncryptCallbackStub extends Binder implements IEncryptCallback {
        /**
         * Both the stub and the proxy use this constant, so the two sides agree on the code.
         */
        static final int TRANSACTION_encryptCallBack = 1;

        public EncryptCallbackStub() {
          // Attaching makes queryLocalInterface on this binder return the stub itself, which the
          // same-process path of asInterface depends on.
          this.attachInterface(this, StringDecoderB.decryptString(new byte[]{}, 72));
        }

        public static IEncryptCallback asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface local = obj.queryLocalInterface(StringDecoderB.decryptString(new byte[]{}, 115));
                return (IEncryptCallback)(local != null && local instanceof IEncryptCallback?(IEncryptCallback)local: new EncryptCallbackProxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoderB.decryptString(new byte[]{}, 248);
            // Only codes in the user transaction range are checked against the descriptor; codes
            // outside it skip enforceInterface.
            if(code >= 0x00000001 && code <= 0x00ffffff) {
                data.enforceInterface(descriptor);
            }
            switch(code) {
                // This code lies outside the checked range and is answered by writing the
                // descriptor into the reply.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_encryptCallBack:
                    // Reads must match the proxy's write order, int first and then string, or the
                    // values are misread.
                    int code1 = data.readInt();
                    String result = data.readString();
                    this.encryptCallBack(code1, result);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes that are not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class EncryptCallbackProxy implements IEncryptCallback {
            private IBinder remote;

            public EncryptCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void encryptCallBack(int code, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decryptString(new byte[]{}, 40));
                    // The field order here is the contract onTransact reads back: code, then
                    // result.
                    data.writeInt(code);
                    data.writeString(result);
                    this.remote.transact(TRANSACTION_encryptCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    void encryptCallBack(int code, String result) throws RemoteException;
}
